/*
 * Stand-in for the AdMob SDK's interstitial (the real SDK is not served here and ad services are not
 * rebuilt): it loads without a network, shows its network's name in a toast and reports closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Answers on the UI thread: loaded, or failed when no ad unit was set. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = adUnitId != null;
                if (loaded)
                    adListener.onAdLoaded();
                else
                    adListener.onAdFailedToLoad(1);
            }
        });
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        Toast.makeText(context, "AdMob interstitial", Toast.LENGTH_SHORT).show();
        // onAdClosed fires within show() here; the SDK fires it when the ad is dismissed.
        adListener.onAdClosed();
    }
}
