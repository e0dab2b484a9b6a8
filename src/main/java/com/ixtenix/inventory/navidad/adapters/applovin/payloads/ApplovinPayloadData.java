/*
 * Holds the per-adapter payload settings: an ad request timeout in seconds and a cap. The defaults
 * of 10 and 0 stay in place when the no-argument constructor is used and no value is set.
 */
package com.ixtenix.inventory.navidad.adapters.applovin.payloads;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApplovinPayloadData {
    /**
     * The JSON key is adRequestTimeout, without the Seconds suffix that the field carries.
     */
    @JsonProperty("adRequestTimeout")
    private int adRequestTimeoutSeconds = 10;
    private int maxCap = 0;

    public ApplovinPayloadData() {
    }

    public ApplovinPayloadData(int adRequestTimeoutSeconds, int maxCap) {
        this.adRequestTimeoutSeconds = adRequestTimeoutSeconds;
        this.maxCap = maxCap;
    }

    public int getAdRequestTimeoutSeconds() {
        return adRequestTimeoutSeconds;
    }

    public int getMaxCap() {
        return maxCap;
    }

    public void setAdRequestTimeoutSeconds(int adRequestTimeoutSeconds) {
        this.adRequestTimeoutSeconds = adRequestTimeoutSeconds;
    }

    public void setMaxCap(int maxCap) {
        this.maxCap = maxCap;
    }
}
