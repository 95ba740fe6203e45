/* Stand-in for the StartApp SDK's banner listener (ad services are not rebuilt). */
package com.startapp.sdk.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);
}
