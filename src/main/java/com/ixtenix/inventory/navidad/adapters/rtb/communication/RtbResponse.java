/*
 * Holds the result of one bid exchange: either the ad JSON or an error, depending on which
 * constructor was used. The getter for the other field returns null.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;

public class RtbResponse {
    private JsonNode adData;
    private AdRequestError error;

    public RtbResponse(JsonNode adData){
        this.adData = adData;
    }

    public RtbResponse(AdRequestError error){
        this.error = error;
    }

    public AdRequestError getError() {
        return error;
    }

    public JsonNode getAdData() {
        return adData;
    }
}
