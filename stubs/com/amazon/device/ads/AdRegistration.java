// Stand-in for the Amazon Publisher Services (APS) SDK registration
// (com.amazon.device.ads.AdRegistration), an ad service that is not rebuilt: it registers at once
// and keeps the app key and settings it was given.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {

    private static AdRegistration instance;

    /** The settings given so far. */
    public static boolean logging;
    public static boolean testing;
    public static boolean geoLocation;
    public static MRAIDPolicy mraidPolicy;
    public static String[] mraidVersions;

    public final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        if (instance == null) {
            instance = new AdRegistration(appKey);
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }

    public static void enableTesting(boolean enabled) {
        testing = enabled;
    }

    public static void useGeoLocation(boolean enabled) {
        geoLocation = enabled;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidVersions = versions;
    }
}
