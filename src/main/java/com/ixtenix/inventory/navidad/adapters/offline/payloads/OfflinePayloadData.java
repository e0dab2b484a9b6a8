/*
 * Holds the ad request timeout in seconds that Jackson binds from the JSON key adRequestTimeout;
 * when that key is absent the field keeps its initial value of 20.
 */
package com.ixtenix.inventory.navidad.adapters.offline.payloads;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OfflinePayloadData {
    /**
     * The JSON key differs from the field name, so renaming the field does not change the JSON
     * format.
     */
    @JsonProperty("adRequestTimeout")
    private int adRequestTimeoutSeconds = 20;

    public OfflinePayloadData() {
    }

    public OfflinePayloadData(int adRequestTimeoutSeconds) {
        this.adRequestTimeoutSeconds = adRequestTimeoutSeconds;
    }

    public int getAdRequestTimeoutSeconds() {
        return adRequestTimeoutSeconds;
    }

    public void setAdRequestTimeoutSeconds(int adRequestTimeoutSeconds) {
        this.adRequestTimeoutSeconds = adRequestTimeoutSeconds;
    }
}
