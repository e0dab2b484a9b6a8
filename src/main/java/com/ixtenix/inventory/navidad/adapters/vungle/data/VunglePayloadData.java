/*
 * Holds one price threshold that Jackson reads from JSON under the annotated key; the no-argument
 * constructor leaves it at zero.
 */
package com.ixtenix.inventory.navidad.adapters.vungle.data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VunglePayloadData {

    @JsonProperty("kvtT")
    private double priceThreshold;

    public VunglePayloadData() {

        this.priceThreshold = 0;
    }

    public VunglePayloadData(double thresholdPrice) {

        this.priceThreshold = thresholdPrice;
    }

    public double getPriceThreshold() {
        return priceThreshold;
    }
}
