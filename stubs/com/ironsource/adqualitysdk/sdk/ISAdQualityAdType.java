/*
 * Stand-in for the ironSource AdQuality SDK ad types (not served by any registry here), each with a number.
 */
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityAdType {
    BANNER(0),
    INTERSTITIAL(1),
    REWARDED(2);

    private final int value;

    ISAdQualityAdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
