// Stand-in for the InMobi SDK entry point (com.inmobi.sdk.InMobiSdk), an ad service that is not
// rebuilt: it initialises at once and keeps the privacy and age values it was given.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class InMobiSdk {

    public enum LogLevel { NONE, ERROR, DEBUG }

    public enum Gender { MALE, FEMALE }

    public enum AgeGroup { BELOW_18, BETWEEN_18_AND_24, BETWEEN_25_AND_29, BETWEEN_30_AND_34, BETWEEN_35_AND_44, BETWEEN_45_AND_54, BETWEEN_55_AND_65, ABOVE_65 }

    /** The privacy and age values given so far. */
    public static Boolean ageRestricted;
    public static JSONObject gdprConsent;
    public static Integer age;
    public static AgeGroup ageGroup;
    public static Gender gender;

    private InMobiSdk() {
    }

    public static void setLogLevel(LogLevel logLevel) {
    }

    /**
     * Always reports success at once in this stub; the real SDK can report setup errors through
     * this callback.
     */
    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        listener.onInitializationComplete(null);
    }

    public static void setIsAgeRestricted(boolean restricted) {
        ageRestricted = restricted;
    }

    public static void updateGDPRConsent(JSONObject consent) {
        gdprConsent = consent;
    }

    public static void setAge(int value) {
        age = value;
    }

    public static void setAgeGroup(AgeGroup value) {
        ageGroup = value;
    }

    public static void setGender(Gender value) {
        gender = value;
    }
}
