/*
 * Puts a StartApp banner into the fill view that fillBottom adds at the bottom of the container. A
 * failed load hands the container on to the next network through loadFailed, while pausing the
 * activity hides the banner and resuming shows it again.
 */
package com.aldevo.message;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.StartAppSDK;

/** Shows StartApp banners; the SDK takes its ids once, from {@link #initSdk}. */
public final class StartAppNetwork extends AdNetwork {
	private Banner banner;

	/**
	 * The ids are not kept here; the SDK receives them only through initSdk.
	 */
	public StartAppNetwork(String developerId, String appId) {
	}

	static void initSdk(Context context, String developerId, String appId) {
		StartAppSDK.init(context, developerId, appId);
	}

	@Override
	public boolean loadBanner(Activity activity, ViewGroup container, ViewUtils.AdPlacement placement) {
		return fillBottom(activity, container);
	}

	@Override
	protected boolean attachBanner(final Activity activity, final View fill) {
		banner = new Banner(activity, new BannerListener() {
			@Override
			public void onReceiveAd(View view) {
			}

			@Override
			public void onFailedToReceiveAd(View view) {
				loadFailed(activity, fill);
			}
		});
		replaceBanner(fill, banner);
		banner.loadAd();
		return true;
	}

	@Override
	void onActivityPaused(Activity activity) {
		if (banner != null)
			banner.hideBanner();
	}

	@Override
	void onActivityResumed(Activity activity) {
		if (banner != null)
			banner.showBanner();
	}
}
