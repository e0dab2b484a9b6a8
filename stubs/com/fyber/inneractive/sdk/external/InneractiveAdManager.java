// Stand-in for the Fyber Marketplace SDK entry point (com.fyber.inneractive.sdk.external.InneractiveAdManager),
// an ad service that is not rebuilt: it keeps the app id and the GDPR consent it was given.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public final class InneractiveAdManager {

    /** The app id and the GDPR consent given so far (null when cleared). */
    public static String appId;
    public static Boolean gdprConsent;

    private InneractiveAdManager() {
    }

    public static void initialize(Context context, String id) {
        appId = id;
    }

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void clearGdprConsentData() {
        gdprConsent = null;
    }
}
