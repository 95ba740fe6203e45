/*
 * Loads an AdMob interstitial for the given unit on each show call and shows it as soon as it has
 * loaded.
 */
package com.aldevo.message;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

final class AdMobInterstitial extends InterstitialHelperBase {
	private final String unitId;

	AdMobInterstitial(String unitId) {
		this.unitId = unitId;
	}

	@Override
	void show(Activity activity) {
		final InterstitialAd ad = new InterstitialAd(activity);
		ad.setAdUnitId(unitId);
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				ad.show();
			}

			@Override
			public void onAdClosed() {
				// Closing ends the active span that began when the interstitial was selected.
				active = false;
			}
		});
		ad.loadAd();
	}
}
