/* Stand-in for the StartApp SDK's display listener (ad services are not rebuilt). */
package com.startapp.sdk.adsbase;

public interface AdDisplayListener {
    void adHidden(StartAppAd ad);
}
