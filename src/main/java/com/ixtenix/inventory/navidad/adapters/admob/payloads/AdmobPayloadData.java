/*
 * Plain data holder for Admob payload settings, filled by Jackson through the no-arg constructor
 * and setters or built directly with both values; fields left unset keep their defaults.
 */
package com.ixtenix.inventory.navidad.adapters.admob.payloads;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AdmobPayloadData {

    /**
     * Read from and written to the JSON key adRequestTimeout rather than the field name, and stays
     * at 10 when that key is absent.
     */
    @JsonProperty("adRequestTimeout")
    private int adRequestTimeoutSeconds = 10;
    private int maxCap = 0;

    public AdmobPayloadData(int adRequestTimeoutSeconds, int maxCap) {
        this.adRequestTimeoutSeconds = adRequestTimeoutSeconds;
        this.maxCap = maxCap;
    }
    public AdmobPayloadData() {
        // Deserialization constructor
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
