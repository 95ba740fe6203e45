package com.aldevo.message;

import android.app.Activity;

/** An interstitial of one network; active from its selection until it has been closed. */
abstract class InterstitialHelperBase {
	/**
	 * The selector returns it set. show clears it when the ad is closed or hidden.
	 */
	boolean active;

	/** Loads the interstitial and shows it once loaded. */
	abstract void show(Activity activity);
}
