package com.ixtenix.inventory.api.adapter.errors;

/**
 * Why an adapter could not show an ad; each carries a fixed lowercase reason string.
 */
public enum AdAdapterShowErrors {
    /**
     * ApplifierErrorMapper maps both NOT_READY and NOT_INITIALIZED here.
     */
    AD_NOT_READY("ad-not-ready"),
    AD_EXPIRED("ad-expired"),
    /**
     * ApplifierErrorMapper maps VIDEO_PLAYER_ERROR here.
     */
    AD_INCOMPLETE("ad-incomplete"),
    OTHER("other");

    private final String reason;

    AdAdapterShowErrors(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
