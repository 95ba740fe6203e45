/*
 * Fills the bottom of a container with an AdMob banner; a failed load hands the container on to
 * the next network through loadFailed, and the screen's pause and resume reach the banner.
 */
package com.aldevo.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/** Shows AdMob banners. */
public final class AdMobBanner extends AdNetwork {
	private AdView adView;

	@Override
	public boolean loadBanner(Activity activity, ViewGroup container, ViewUtils.AdPlacement placement) {
		return fillBottom(activity, container);
	}

	@Override
	protected boolean attachBanner(final Activity activity, final View fill) {
		adView = new AdView(activity);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				loadFailed(activity, fill);
			}
		});
		replaceBanner(fill, adView);
		adView.loadAd();
		return true;
	}

	@Override
	void onActivityPaused(Activity activity) {
		// Null until attachBanner has run, so a lifecycle call before any load does nothing.
		if (adView != null)
			adView.pause();
	}

	@Override
	void onActivityResumed(Activity activity) {
		if (adView != null)
			adView.resume();
	}
}
