/*
 * Holds a single boolean that Jackson reads from and writes to JSON under the key "aDS".
 */
package com.ixtenix.inventory.navidad.adapters.smaato.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SmaatoPayloadData {

    @JsonProperty("aDS")
    private boolean dataSharingAllowed = false;

    public SmaatoPayloadData() {
    }

    public SmaatoPayloadData(boolean dataSharingAllowed) {
        this.dataSharingAllowed = dataSharingAllowed;
    }

    public boolean isDataSharingAllowed() {
        return dataSharingAllowed;
    }
}
