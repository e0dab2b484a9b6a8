/*
 * Holds the state of one bid: the bidder, its seat bid and price, the creative, targeting,
 * tracking URL and cache id, plus renderer, selector and price values that RtbNotificationHandler
 * writes in before building notification URLs. isRtbBidValid decides whether the bid can still be
 * shown by a chosen adapter. It checks in turn that a bidder with renderer ids exists, that the
 * expiry time has not passed, that the price reaches the adapter's threshold, and that the bidder
 * lists the renderer.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RtbContext {

    public final static String EVENT_DATA_REVENUE_PARTNER = "revenuePartner";
    public final static String EVENT_DATA_WINNING_BID = "winningBid";
    public final static String EVENT_DATA_AUCTION_ID = "auctionId";
    
    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    private boolean omRequired;
    private AdRequestError error;
    private String bidderId;
    private RtbBidderPayload bidder;
    private JsonNode seatBid;
    private String rendererId;
    /**
     * Absolute expiry time in epoch milliseconds, compared with System.currentTimeMillis(); left
     * at its default 0, every validity check fails as expired.
     */
    private long dataValidTimestampMillis;
    private String appVersionName;
    private List<String> impressionLinks;
    private String publisherName;
    private String eventTrackingUrl;
    private String cacheId;
    /**
     * selectorId, ecPrice and rendererId are set by RtbNotificationHandler just before a
     * notification and read back when it builds the URL.
     */
    private String selectorId;
    private Double ecPrice;
    
    /**
     * Created lazily by the two add methods, so it stays null until one of them receives a
     * non-null map; a later entry replaces an earlier one with the same key.
     */
    private Map<String, List<String>> customTargeting = null;
    private String creative = null;
    private Map<String, String> eventData = null;
    private double price = 0;
    private String rtbAdAdapterId = null;

    /**
     * Wraps each value in a one-element fixed-size list. Every value must be a String or the cast
     * throws ClassCastException, and a null value becomes a list holding null.
     */
    public void addCustomTargeting(Map<String, Object> customTargeting){
        if(customTargeting == null){
            return;
        }
        if(this.customTargeting == null){
            this.customTargeting = new HashMap<>();
        }
        for(Map.Entry<String,Object> entry : customTargeting.entrySet()){
            this.customTargeting.put(entry.getKey(), Arrays.asList((String)entry.getValue()));
        }
    }

    /**
     * Stores the caller's list objects themselves, not copies, so later changes to those lists
     * show up here; keys already present are overwritten.
     */
    public void addCustomTargetingList(Map<String, List<String>> customTargeting){
        if(customTargeting == null){
            return;
        }
        if(this.customTargeting == null){
            this.customTargeting = new HashMap<>();
        }
        for(Map.Entry<String,List<String>> entry : customTargeting.entrySet()){
            this.customTargeting.put(entry.getKey(), entry.getValue());
        }
    }

    public void setCreative(String creative){
        this.creative = creative;
    }

    public void setEventData(Map<String, String> eventData){
        this.eventData = eventData;
    }

    public void setPrice(double price){
        this.price = price;
    }

    public void setRtbAdAdapterId(String rtbAdAdapterId){
        this.rtbAdAdapterId = rtbAdAdapterId;
    }

    public Map<String, List<String>> getCustomTargeting() {
        return customTargeting;
    }

    public String getCreative() {
        return creative;
    }

    public Map<String, String> getEventData() {
        return eventData;
    }

    public double getPrice() {
        return price;
    }

    public String getRtbAdAdapterId() {
        return rtbAdAdapterId;
    }

    public List<String> getImpressionLinks() {
        return impressionLinks;
    }

    public void setImpressionLinks(List<String> impressionLinks) {
        this.impressionLinks = impressionLinks;
    }

    public AdRequestError getError() {
        return error;
    }

    public void setError(AdRequestError error) {
        this.error = error;
    }

    public void setBidderId(String bidderId) {
        this.bidderId = bidderId;
    }

    public RtbBidderPayload getBidder() {
        return bidder;
    }

    public void setBidder(RtbBidderPayload bidder) {
        this.bidder = bidder;
    }

    public JsonNode getSeatBid() {
        return seatBid;
    }

    public void setSeatBid(JsonNode seatBid) {
        this.seatBid = seatBid;
    }

    public long getDataValidTimestampMillis() {
        return dataValidTimestampMillis;
    }

    public void setDataValidTimestampMillis(long dataValidTimestampMillis) {
        this.dataValidTimestampMillis = dataValidTimestampMillis;
    }

    public void setOmRequired(boolean omRequired) {
        this.omRequired = omRequired;
    }

    public boolean isOmRequired() {
        return omRequired;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getEventTrackingUrl() {
        return eventTrackingUrl;
    }

    public void setEventTrackingUrl(String eventTrackingUrl) {
        this.eventTrackingUrl = eventTrackingUrl;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public String getRendererId() {
        return rendererId;
    }

    public void setRendererId(String rendererId) {
        this.rendererId = rendererId;
    }

    public String getSelectorId() {
        return selectorId;
    }

    public void setSelectorId(String selectorId) {
        this.selectorId = selectorId;
    }

    public Double getEcPrice() {
        return ecPrice;
    }

    public void setEcPrice(Double ecPrice) {
        this.ecPrice = ecPrice;
    }



    /**
     * Reads the threshold from the adapter's rtb params, falling back to 0, then applies the full
     * check below.
     */
    public boolean isRtbBidValid(String rendererId, AdAdapter selectedAdAdapter) {
        return isRtbBidValid(rendererId, getPriceThresholdForAdAdapter(selectedAdAdapter));
    }

    /**
     * Example: a price of 0.8 against a threshold of 1.0 fails the third check, while exactly 1.0
     * passes because the comparison is strictly less-than.
     */
    public boolean isRtbBidValid(String rendererId, double priceThresholdForAdAdapter) {

        if (getBidder() == null || getBidder().getRendererIds() == null) {
            LOGGER.debug("isRtbBidValid() - winningContext does not contain a bid, bidder or renderer.");

            return false;
        }

        // A timestamp equal to the current time still counts as valid; only a time strictly in the
        // past rejects the bid.
        if (getDataValidTimestampMillis() < System.currentTimeMillis()) {
            LOGGER.debug("isRtbBidValid() - winningContext data is expired.");

            return false;
        }

        if (getPrice() < priceThresholdForAdAdapter) {
            LOGGER.debug("isRtbBidValid() - winningContext bid price is lower than threshold.");

            return false;
        }

        if (!getBidder().getRendererIds().contains(rendererId)) {
            LOGGER.debug("isRtbBidValid() - winningContext bidder renderers does not contain selected adapter for rendering.");

            return false;
        }

        return true;
    }

    /**
     * Only an adapter implementing RtbExtParameters can supply a threshold, and the stored value
     * must be a Double because the cast unboxes it; an Integer would throw. Every other case,
     * including a null map or a missing key, logs the warning and returns 0, which lets any
     * non-negative price through.
     */
    private double getPriceThresholdForAdAdapter(AdAdapter selectedAdAdapter) {
        if (selectedAdAdapter instanceof RtbExtParameters) {
            final RtbExtParameters rtbExtParameters = (RtbExtParameters) selectedAdAdapter;

            final Map<String, Object> rtbParams = rtbExtParameters.getRtbParams();

            if (rtbParams != null && rtbParams.containsKey(RtbExtParameters.PRICE_THRESHOLD_FOR_ADAPTER)) {
                return (double) rtbParams.get(RtbExtParameters.PRICE_THRESHOLD_FOR_ADAPTER);
            }
        }

        LOGGER.warn("getPriceThresholdForAdAdapter() - AdAdapter not instance of RtbExtParameters");

        return 0;
    }
}
