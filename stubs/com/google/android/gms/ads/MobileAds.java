package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's initialiser, which is not served here. It records the application
 * id it is given and contacts no ad server.
 */
public final class MobileAds {
    public static String appId;

    private MobileAds() {
    }

    /**
     * Only stores appId, whereas the SDK starts initialising.
     */
    public static void initialize(Context context, String appId) {
        MobileAds.appId = appId;
    }
}
