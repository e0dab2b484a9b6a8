// Stand-in for the AppLovin SDK's privacy settings (com.applovin.sdk.AppLovinPrivacySettings):
// keeps the values it was given.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {

    /** The privacy values given so far. */
    public static Boolean hasUserConsent;
    public static Boolean isAgeRestrictedUser;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }

    public static void setIsAgeRestrictedUser(boolean restricted, Context context) {
        isAgeRestrictedUser = restricted;
    }
}
