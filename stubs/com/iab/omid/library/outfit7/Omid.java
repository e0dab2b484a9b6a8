/*
 * Stand-in for the IAB Open Measurement SDK (an ad measurement service, not served here): called members only.
 * Sessions keep their views and state so calls run in the order the SDK asks; nothing is measured or sent.
 */
package com.iab.omid.library.outfit7;

import android.content.Context;

public final class Omid {
    private Omid() {
    }

    public static void activate(Context context) {
    }

    /**
     * Returns a fixed string in this stub; the real SDK returns its own version.
     */
    public static String getVersion() {
        return "1.0.0-standin";
    }
}
