package com.aldevo.message;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/** Ties the app's screens to its one {@link AdMediator}. */
final class ActivityAdHelper {
	/**
	 * One mediator for the process, shared by every screen.
	 */
	private static final AdMediator mediator = new AdMediator();
	/** The banner network attached for each activity. */
	static final Map<Activity, AdNetwork> banners = new WeakHashMap<>();

	private ActivityAdHelper() {
	}

	/** Has a network picked by the mediator load its banner at the bottom of the container. */
	static void attachBanner(Activity activity, ViewGroup container) {
		AdNetwork network = mediator.selectAdNetwork();
		// Without a network or a container nothing is recorded, so start, stop and destroy find no
		// entry and do nothing.
		if (network != null && container != null) {
			banners.put(activity, network);
			network.loadBanner(activity, container, ViewUtils.AdPlacement.BOTTOM);
		}
		// Sent whether or not a banner was attached.
		AdMediator.dispatchActivityCreate(activity);
	}

	/** The activity's banner network is active while the activity is started. */
	static void startAds(Activity activity) {
		setActive(activity, true);
	}

	static void stopAds(Activity activity) {
		setActive(activity, false);
	}

	private static void setActive(Activity activity, boolean active) {
		AdNetwork network = banners.get(activity);
		if (network != null)
			network.active = active;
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

	/** Back leaves the screen, and onDestroy then releases its ads: nothing is left to do here. */
	static void handleBackPress(Activity activity) {
	}

	/** Nothing is readied before a launch: the next screen attaches its own ads when created. */
	static void prepare() {
	}

	/** Runs the task on the UI thread once the current event has been handled. */
	static void schedule(Activity activity, Runnable task) {
		// The activity is not used. Posting from the UI thread holds the task until after the
		// current event, such as a click.
		new Handler(Looper.getMainLooper()).post(task);
	}
}
