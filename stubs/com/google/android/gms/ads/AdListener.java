/*
 * Stand-in for the AdMob SDK's ad listener (the real SDK is not served here and ad services are not
 * rebuilt): the events that the stand-in banner and interstitial report.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
