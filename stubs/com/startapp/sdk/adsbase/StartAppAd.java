/*
 * Stand-in for the StartApp SDK's interstitial (ad services are not rebuilt): it loads once the SDK
 * has been started, shows its network's name in a toast and reports hidden. Nothing goes to a network.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class StartAppAd {
    private final Context context;
    private boolean loaded;

    public StartAppAd(Context context) {
        this.context = context;
    }

    /** Answers on the UI thread. */
    public void loadAd(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = StartAppSDK.isInitialized();
                if (loaded)
                    listener.onReceiveAd(StartAppAd.this);
                else
                    listener.onFailedToReceiveAd(StartAppAd.this);
            }
        });
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!loaded)
            return false;
        loaded = false;
        Toast.makeText(context, "StartApp interstitial", Toast.LENGTH_SHORT).show();
        // adHidden fires within showAd() here; the SDK fires it when the ad is closed.
        listener.adHidden(this);
        return true;
    }
}
