/*
 * Holds the settings for one RTB adapter as Jackson reads them from JSON, with each field bound to
 * a short key through @JsonProperty. Jackson builds it with the no-argument constructor and fills
 * the annotated private fields directly. Any key missing from the JSON leaves its field at the
 * default set here. The full constructor sets every field at once, and the getters return the
 * stored values unchanged.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.payloads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

public class RtbAdapterPayload {

    @JsonProperty("t")
    private boolean testMode = false;

    @JsonProperty("rSU")
    private String serverUrl = null;

    @JsonProperty("vPs")
    private int hbValidPeriodSeconds = 0;

    /**
     * Defaults to 10 when "aRT" is absent, while the other numeric fields default to 0.
     */
    @JsonProperty("aRT")
    private int adRequestTimeoutSeconds = 10;

    /**
     * Keyed by string, with one RtbBidderPayload per entry; stays null, not empty, when "bCs" is
     * missing.
     */
    @JsonProperty("bCs")
    private Map<String, RtbBidderPayload> bidders = null;

    /**
     * The renderer adapters put this value into their RTB params as "price_threshold"; it is 0.0
     * when "kvtT" is absent.
     */
    @JsonProperty("kvtT")
    private double priceThreshold = 0.0;

    /**
     * Kept as a raw Jackson tree, so its structure is not checked or mapped when the payload is
     * read.
     */
    @JsonProperty("bR")
    private JsonNode openRtbRequest = null;

    @JsonProperty("omE")
    private boolean omEnabled = false;

    @JsonProperty("rHANU")
    private String eventTrackingUrl = null;

    @JsonProperty("aDS")
    private boolean dataSharingAllowed = false;

    /**
     * Jackson needs this constructor; with it, absent keys keep the field initializers above.
     */
    public RtbAdapterPayload() {
    }

    public RtbAdapterPayload(boolean testMode, String serverUrl, int hbValidPeriodSeconds, int adRequestTimeoutSeconds,
                             Map<String, RtbBidderPayload> bidders,
                             double priceThreshold, JsonNode openRtbRequest,
                             boolean omEnabled, String eventTrackingUrl, boolean dataSharingAllowed) {
        this.testMode = testMode;
        this.serverUrl = serverUrl;
        this.hbValidPeriodSeconds = hbValidPeriodSeconds;
        this.adRequestTimeoutSeconds = adRequestTimeoutSeconds;
        this.bidders = bidders;
        this.priceThreshold = priceThreshold;
        this.openRtbRequest = openRtbRequest;
        this.omEnabled = omEnabled;
        this.eventTrackingUrl = eventTrackingUrl;
        this.dataSharingAllowed = dataSharingAllowed;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public int getHbValidPeriodSeconds() {
        return hbValidPeriodSeconds;
    }

    /**
     * Returns the stored map itself, so changes a caller makes to it are seen by every later
     * reader.
     */
    public Map<String, RtbBidderPayload> getBidders() {
        return bidders;
    }

    public int getAdRequestTimeoutSeconds() {
        return adRequestTimeoutSeconds;
    }

    public double getPriceThreshold() {
        return priceThreshold;
    }

    public JsonNode getOpenRtbRequest() {
        return openRtbRequest;
    }

    public boolean isOmEnabled() {
        return omEnabled;
    }

    public String getEventTrackingUrl() {
        return eventTrackingUrl;
    }

    public boolean isDataSharingAllowed() {
        return dataSharingAllowed;
    }
}
