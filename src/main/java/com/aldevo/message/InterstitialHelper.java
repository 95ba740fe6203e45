/*
 * Shows the interstitial that InterstitialSelector picks, if it picks one, on the given activity.
 */
package com.aldevo.message;

import android.app.Activity;

final class InterstitialHelper {
	private InterstitialHelper() {
	}

	static void showInterstitial(Activity activity) {
		InterstitialHelperBase interstitial = InterstitialSelector.selectInterstitial();
		if (interstitial != null)
			interstitial.show(activity);
	}
}
