package com.aldevo.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An ad network that shows banners. Each pair of methods below is one step under two names: a
 * network writes one of each pair, and the other calls it.
 */
public abstract class AdNetwork {
	/** Set by AdMediator, which picked this network or fell back to it. */
	AdController controller;
	/** Set by FallbackManager, which fell back to this network. */
	AdController fallbackController;
	/**
	 * Set by ActivityAdHelper: true from onStart to onStop of the banner's activity.
	 */
	boolean active;
	boolean isFallback;

	/** Shows a banner in the container, at the given placement. */
	public boolean loadBanner(Activity activity, ViewGroup container, ViewUtils.AdPlacement placement) {
		return showAd(activity, container, placement);
	}

	public boolean showAd(Activity activity, ViewGroup container, ViewUtils.AdPlacement placement) {
		return loadBanner(activity, container, placement);
	}

	/** The id of the view that this network's banner fills. */
	protected int getContainerViewId() {
		return R.id.ad_fill;
	}

	/** Shows a banner in the fill view found by {@link #getContainerViewId()}. */
	protected boolean attachBanner(Activity activity, View fill) {
		return showFallbackAd(activity, fill);
	}

	protected boolean showFallbackAd(Activity activity, View fill) {
		return attachBanner(activity, fill);
	}

	protected boolean isAvailable() {
		return true;
	}

	void onActivityCreated(Activity activity) {
	}

	void onActivityResumed(Activity activity) {
	}

	void onActivityPaused(Activity activity) {
	}

	void onActivityDestroyed(Activity activity) {
	}

	/** Adds the view that banners fill at the bottom of the container and fills it. */
	final boolean fillBottom(Activity activity, ViewGroup container) {
		FrameLayout fill = new FrameLayout(activity);
		fill.setId(R.id.ad_fill);
		// The fill is added as the container's last child, so it sits below the content; its
		// height follows the banner. Each call adds another fill view.
		container.addView(fill, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return attachBanner(activity, fill);
	}

	/** Puts a banner in place of what the fill view held. */
	static void replaceBanner(View fill, View banner) {
		ViewGroup group = (ViewGroup) fill;
		// Emptying the fill first keeps one banner in it when a fallback network replaces a failed
		// one.
		group.removeAllViews();
		group.addView(banner);
	}

	/** Hands the container of a fill view whose banner failed to load over to the next network. */
	final void loadFailed(Activity activity, View fill) {
		// The mediator's controller wins over the fallback manager's. With neither set, a failure
		// leaves the failed banner in place.
		AdController next = controller != null ? controller : fallbackController;
		if (next != null) {
			// The next network gets the fill view's parent, the original container, not the fill
			// view itself.
			next.loadNextFallbackNetwork(activity, (View) fill.getParent());
		}
	}
}
