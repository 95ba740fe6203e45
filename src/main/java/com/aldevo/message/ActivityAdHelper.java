package com.aldevo.message;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/** Ties the app's screens to its one {@link AdMediator}. */
final class ActivityAdHelper {
	private static final AdMediator mediator = new AdMediator();
	/** The banner network attached for each activity. */
	private static final Map<Activity, AdNetwork> banners = new WeakHashMap<>();

	private ActivityAdHelper() {
	}

	/** Has a network picked by the mediator load its banner at the bottom of the container. */
	static void attachBanner(Activity activity, ViewGroup container) {
		AdNetwork network = mediator.selectAdNetwork();
		if (network != null && container != null) {
			banners.put(activity, network);
			network.loadBanner(activity, container, ViewUtils.AdPlacement.BOTTOM);
		}
		AdMediator.dispatchActivityCreate(activity);
	}

	static void startAds(Activity activity) {
	}

	static void stopAds(Activity activity) {
	}

	static void pauseAds(Activity activity) {
		AdMediator.dispatchActivityPause(activity);
	}

	static void resumeAds(Activity activity) {
		AdMediator.dispatchActivityResume(activity);
	}

	static void destroyAds(Activity activity) {
		AdNetwork network = banners.remove(activity);
		if (network != null)
			network.onActivityDestroyed(activity);
	}

	static void handleBackPress(Activity activity) {
	}

	static void prepare() {
	}

	/** Runs the task on the UI thread once the current event has been handled. */
	static void schedule(Activity activity, Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
