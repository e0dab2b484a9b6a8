/*
 * Holds one flag read from an adapter payload under the JSON key "aDS", which stays false when the
 * key is absent.
 */
package com.ixtenix.inventory.navidad.adapters.fyber.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FyberPayloadData {

    /**
     * Jackson maps the short key "aDS" onto this field, through the no-argument constructor.
     */
    @JsonProperty("aDS")
    private boolean dataSharingAllowed = false;

    public FyberPayloadData() {

    }

    public FyberPayloadData(boolean dataSharingAllowed) {
        this.dataSharingAllowed = dataSharingAllowed;
    }

    public boolean isDataSharingAllowed() {
        return dataSharingAllowed;
    }
}
