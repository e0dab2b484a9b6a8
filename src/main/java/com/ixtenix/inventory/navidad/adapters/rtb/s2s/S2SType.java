/*
 * Lists server-to-server ad formats, each with a fixed integer code from 0 to 6 that getS2SAdType
 * returns.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.s2s;

public enum S2SType {
    BANNER(0), INTERSTITIAL(1), VIDEO_INTERSTITIAL(2), VIDEO_REWARDED(3), VPAID_INTERSTITIAL(4),
    VPAID_REWARDED(5), INTERSTITIAL_REWARDED(6);

    private final int adType;

    S2SType(int s2SAdType) {
        adType = s2SAdType;
    }

    public int getS2SAdType() {
        return adType;
    }
}
