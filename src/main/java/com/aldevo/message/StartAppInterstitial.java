/*
 * Loads a StartApp interstitial on each show call and displays it once received; hiding it clears
 * active, while a failed load leaves active unchanged.
 */
package com.aldevo.message;

import android.app.Activity;
import android.content.Context;

import com.startapp.sdk.adsbase.AdDisplayListener;
import com.startapp.sdk.adsbase.AdEventListener;
import com.startapp.sdk.adsbase.StartAppAd;

/** StartApp's interstitial; the SDK takes its ids once, from {@link #initSdk}. */
final class StartAppInterstitial extends InterstitialHelperBase {
	/**
	 * The ids are not kept here; the SDK receives them only through initSdk.
	 */
	StartAppInterstitial(String developerId, String appId) {
	}

	/**
	 * Goes through StartAppNetwork.initSdk, so banners and interstitials share one SDK
	 * initialisation.
	 */
	static void initSdk(Context context, String developerId, String appId) {
		StartAppNetwork.initSdk(context, developerId, appId);
	}

	@Override
	void show(Activity activity) {
		new StartAppAd(activity).loadAd(new AdEventListener() {
			@Override
			public void onReceiveAd(StartAppAd ad) {
				ad.showAd(new AdDisplayListener() {
					@Override
					public void adHidden(StartAppAd ad) {
						active = false;
					}
				});
			}

			@Override
			public void onFailedToReceiveAd(StartAppAd ad) {
			}
		});
	}
}
