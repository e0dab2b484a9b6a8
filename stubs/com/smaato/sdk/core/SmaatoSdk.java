// Stand-in for the Smaato SDK entry point (com.smaato.sdk.core.SmaatoSdk), an ad service that is not
// rebuilt: it keeps the privacy and age values it was given.
package com.smaato.sdk.core;

import android.app.Application;

public final class SmaatoSdk {

    /** The privacy and age values given so far. */
    public static Boolean coppa;
    public static Boolean lgpdConsentEnabled;
    public static Integer age;
    public static Gender gender;

    private SmaatoSdk() {
    }

    /**
     * Does nothing in this stub; Smaato starts its SDK here.
     */
    public static void init(Application application, String publisherId) {
    }

    public static void setCoppa(boolean enabled) {
        coppa = enabled;
    }

    public static void setLgpdConsentEnabled(boolean enabled) {
        lgpdConsentEnabled = enabled;
    }

    public static void setAge(Integer value) {
        age = value;
    }

    public static void setGender(Gender value) {
        gender = value;
    }
}
