// Stand-in for the myTarget SDK's privacy settings (com.my.target.common.MyTargetPrivacy): keeps
// the values it was given.
package com.my.target.common;

public final class MyTargetPrivacy {

    public static Boolean userConsent;
    public static Boolean userAgeRestricted;

    private MyTargetPrivacy() {
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static void setUserAgeRestricted(boolean restricted) {
        userAgeRestricted = restricted;
    }
}
