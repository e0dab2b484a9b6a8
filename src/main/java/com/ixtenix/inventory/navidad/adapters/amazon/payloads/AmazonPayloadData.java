/*
 * Holds the test flag and per-bidder payloads that Jackson maps from the short JSON keys "t" and
 * "bCs". The no-argument constructor and setters let Jackson fill it, starting from false and
 * null.
 */
package com.ixtenix.inventory.navidad.adapters.amazon.payloads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;

import java.util.Map;

public class AmazonPayloadData {
    @JsonProperty("t")
    private boolean testMode = false;
    /**
     * Stays null when the "bCs" key is absent, so callers must check it before iterating.
     */
    @JsonProperty("bCs")
    private Map<String, RtbBidderPayload> bidders = null;

    public AmazonPayloadData() {
    }

    public AmazonPayloadData(boolean testMode, Map<String, RtbBidderPayload> bidders) {
        this.testMode = testMode;
        this.bidders = bidders;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public Map<String, RtbBidderPayload> getBidders() {
        return bidders;
    }

    public void setBidders(Map<String, RtbBidderPayload> bidders) {
        this.bidders = bidders;
    }
}
