/*
 * Describes one bidder entry from the adapter payload's "bCs" map: a network id, the renderer ids
 * that may show its creative, and a free-form map read from "iRC". Jackson fills it through the
 * no-argument constructor and the annotated fields.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.payloads;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

public class RtbBidderPayload {

    @JsonProperty("n")
    private String networkId;

    /**
     * Renderer adapters search this list for their own provider id to choose the RTB context they
     * load.
     */
    @JsonProperty("rPAAIs")
    private List<String> rendererIds;

    @JsonProperty("iRC")
    private Map<String, Object> interstitialRenderingControlMap;

    public RtbBidderPayload() {
    }

    public RtbBidderPayload(String networkId, List<String> rendererIds, Map<String, Object> interstitialRenderingControlMap) {
        this.networkId = networkId;
        this.rendererIds = rendererIds;
        this.interstitialRenderingControlMap = interstitialRenderingControlMap;
    }

    public List<String> getRendererIds() {
        return rendererIds;
    }

    public String getNetworkId() {
        return networkId;
    }

    public Map<String, Object> getInterstitialRenderingControlMap() {
        return interstitialRenderingControlMap;
    }
}
