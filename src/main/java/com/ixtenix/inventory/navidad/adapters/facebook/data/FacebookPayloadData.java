/*
 * Holds a price threshold that Jackson reads from the JSON key "kvtT". It stays 0.0 when that key
 * is absent, and the no-argument constructor lets Jackson create the object.
 */
package com.ixtenix.inventory.navidad.adapters.facebook.data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FacebookPayloadData {
    @JsonProperty("kvtT")
    private double priceThreshold = 0.0;

    public FacebookPayloadData(){}

    public FacebookPayloadData(double priceThreshold) {
        this.priceThreshold = priceThreshold;
    }

    public double getPriceThreshold() {
        return priceThreshold;
    }

}
