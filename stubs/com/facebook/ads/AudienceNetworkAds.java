// Stand-in for the Facebook Audience Network SDK entry point (com.facebook.ads.AudienceNetworkAds),
// an ad service that is not rebuilt: it initialises at once.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
