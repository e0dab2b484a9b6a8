/*
 * Holds the data-sharing flag that Jackson reads from the JSON key aDS, false when the key is
 * absent; the proxy adds user data only when it is true.
 */
package com.ixtenix.inventory.navidad.adapters.mytarget.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MytargetPayloadData {

    @JsonProperty("aDS")
    private boolean dataSharingAllowed = false;

    public MytargetPayloadData() {}

    public MytargetPayloadData(boolean dataSharingAllowed) {
        this.dataSharingAllowed = dataSharingAllowed;
    }

    public boolean isDataSharingAllowed() {
        return dataSharingAllowed;
    }

}
