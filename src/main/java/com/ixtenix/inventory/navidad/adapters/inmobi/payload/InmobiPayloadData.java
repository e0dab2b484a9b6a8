/*
 * Holds one flag that Jackson maps to the JSON key "aDS"; it stays false unless set through the
 * constructor or present in parsed input.
 */
package com.ixtenix.inventory.navidad.adapters.inmobi.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InmobiPayloadData {
    @JsonProperty("aDS")
    private boolean dataSharingAllowed = false;

    public InmobiPayloadData() {
    }

    public InmobiPayloadData(boolean dataSharingAllowed) {
        this.dataSharingAllowed = dataSharingAllowed;
    }

    public boolean isDataSharingAllowed() {
        return dataSharingAllowed;
    }
}
