/*
 * Stand-in for the StartApp SDK's entry point (ad services are not rebuilt): it keeps the ids the app
 * starts it with; its banners and ads load only once it has been started. Nothing goes to a network.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {
    private static String appId;

    private StartAppSDK() {
    }

    public static void init(Context context, String developerId, String applicationId) {
        appId = applicationId;
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
