/*
 * Holds three settings read from JSON under short keys: a price threshold (kvtT), a price target
 * (pT) and a data-sharing flag (aDS). When a key is absent or a shorter constructor is used, they
 * default to 0, null and false. They can only be set through constructors and are exposed
 * read-only through getters.
 */
package com.ixtenix.inventory.navidad.adapters.adx.payloads;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AdxPayloadData {

    @JsonProperty("kvtT")
    private double priceThresholdForAdAdapter = 0d;

    @JsonProperty("pT")
    private String priceTarget = null;

    @JsonProperty("aDS")
    private boolean dataSharingAllowed = false;

    /**
     * Leaves every field at its default, which gives Jackson an instance to fill through the
     * annotated fields.
     */
    @SuppressWarnings("unused")
    public AdxPayloadData() {
    }

    /**
     * Only the threshold is set, so the target stays null and sharing stays false.
     */
    public AdxPayloadData(double priceThresholdForAdAdapter) {
        this.priceThresholdForAdAdapter = priceThresholdForAdAdapter;
    }

    public AdxPayloadData(double priceThresholdForAdAdapter, String priceTarget) {
        this.priceThresholdForAdAdapter = priceThresholdForAdAdapter;
        this.priceTarget = priceTarget;
    }

    @SuppressWarnings("unused")
    public AdxPayloadData(double priceThresholdForAdAdapter, String priceTarget, boolean dataSharingAllowed) {
        this.priceThresholdForAdAdapter = priceThresholdForAdAdapter;
        this.priceTarget = priceTarget;
        this.dataSharingAllowed = dataSharingAllowed;
    }

    public double getPriceThresholdForAdAdapter() {
        return priceThresholdForAdAdapter;
    }

    public String getPriceTarget() {
        return priceTarget;
    }

    public boolean isDataSharingAllowed() {
        return dataSharingAllowed;
    }
}
