/*
 * Stand-in for the StartApp SDK's banner (ad services are not rebuilt): a solid strip naming its
 * network that reports a loaded ad once the SDK has been started. Nothing goes to a network.
 */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.startapp.sdk.adsbase.StartAppSDK;

public class Banner extends TextView {
    private final BannerListener listener;

    public Banner(Context context, BannerListener listener) {
        super(context);
        this.listener = listener;
        setText("StartApp");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(0xFFFFB300);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public BannerListener getBannerListener() {
        return listener;
    }

    /** Answers on the UI thread. */
    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                if (StartAppSDK.isInitialized())
                    listener.onReceiveAd(Banner.this);
                else
                    listener.onFailedToReceiveAd(Banner.this);
            }
        });
    }

    public void hideBanner() {
        setVisibility(GONE);
    }

    public void showBanner() {
        setVisibility(VISIBLE);
    }
}
