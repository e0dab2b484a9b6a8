/*
 * Builds the outgoing real-time bidding request and picks the winning bid from the reply.
 * prepareRequestPayload fills one shared RtbRequestPayload.Builder from the parameter provider,
 * the adapter payload and the constructor arguments, then hands that same builder to each nested
 * bidder in list order. getWinningContext walks the reply's seat bids and their bids and takes the
 * first bid whose ext.prebid.targeting names, under hb_bidder, a bidder known to the adapter
 * payload, copying its price, targeting, creative, impression links and event data into an
 * RtbContext. Failures are not thrown; they come back as an RtbContext carrying an AdRequestError.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.payloadprovider;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbRequestPayload;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbResponse;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbResponseParser;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.CreativeSize;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.o7.be.AdAdapterFactoryImpls;
import com.ixtenix.inventory.navidad.o7.be.CreativeContentTypes;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericBidder implements RtbBidder {

    /**
     * Keys read from the reply JSON: a bid's ext holds prebid, whose targeting map names the
     * winner under hb_bidder and may carry hb_cache_id, and whose impressions list feeds the
     * impression links.
     */
    private static final String EXT_PREBID = "prebid";
    private static final String PREBID_TARGETING = "targeting";
    private static final String TARGETING_HB_BIDDER = "hb_bidder";
    private static final String PREBID_IMPRESSIONS = "impressions";
    private static final String KEY_HB_CACHE_ID = "hb_cache_id";
    private static final String BID_PRICE = "price";
    private static final String BID_ADM = "adm";
    private static final String AUCTION_ID = "id";
    private static final String BID_API = "api";
    /**
     * Compared with a bid's api value to decide whether OM is required; a match counts only when
     * the adapter payload has OM enabled.
     */
    private static final int OM_ID = 7;
    private static final String BID_EXT = "ext";


    /**
     * Instance field bound to the navidad logger name, so output from every GenericBidder goes to
     * the same log category.
     */
    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    private RtbParameterProvider rtbParameterProvider;
    private Context context;
    private RtbAdapterPayload rtbAdapterPayload;
    private CreativeSize creativeSize;
    private AdTypes adType;
    private boolean testMode;
    private String rtbAdAdapterId;
    /**
     * Nested bidders that get the builder after this one; the list must not be null and must not
     * contain this instance, or prepareRequestPayload would call itself without end.
     */
    private List<RtbBidder> rtbBidderAdaptersList;
    private AdAdapterFactoryImpls adAdapterFactoryImplementation;
    private CreativeContentTypes creativeContentType;

    public GenericBidder(boolean testMode,
                         RtbParameterProvider rtbParameterProvider,
                         Context context,
                         RtbAdapterPayload rtbAdapterPayload,
                         CreativeSize creativeSize,
                         AdTypes adType,
                         List<RtbBidder> rtbBidderAdaptersList,
                         String rtbAdAdapterId,
                         AdAdapterFactoryImpls adAdapterFactoryImplementation,
                         CreativeContentTypes creativeContentType) {
        this.testMode = testMode;
        this.rtbParameterProvider = rtbParameterProvider;
        this.context = context;
        this.rtbAdapterPayload = rtbAdapterPayload;
        this.creativeSize = creativeSize;
        this.adType = adType;
        this.rtbAdAdapterId = rtbAdAdapterId;
        this.rtbBidderAdaptersList = rtbBidderAdaptersList;
        this.adAdapterFactoryImplementation = adAdapterFactoryImplementation;
        this.creativeContentType = creativeContentType;
    }

    /**
     * The base fields are set first and nested bidders run afterwards on the same builder object,
     * so their calls always follow these; the builder passed in is the one returned.
     */
    @Override
    public RtbRequestPayload.Builder prepareRequestPayload(RtbRequestPayload.Builder builder) {
        // Year of birth and gender become null when the adapter payload disallows data sharing,
        // yet the consent string is passed either way. The package name feeds both the app bundle
        // and ext, GDPR and LGPD consents are each computed over the payload's bidder map, and the
        // payload's OM flag drives the banner api, the video api and source.
        builder
                .isInTestMode(testMode)
                .maxExchangeTimeMillis(rtbParameterProvider.getMaxExchangeTimeMillis())
                .id(rtbParameterProvider.getRequestId())
                .device(
                        rtbParameterProvider.getDeviceType(),
                        rtbParameterProvider.getDoNotTrack(),
                        rtbParameterProvider.getLimitAdTracking(),
                        rtbParameterProvider.getFullScreenPxHeight(context),
                        rtbParameterProvider.getFullScreenPxWidth(context),
                        rtbParameterProvider.getPixelsPerLinerInch(context),
                        rtbParameterProvider.getDeviceHardwareVersion(),
                        rtbParameterProvider.getIFA(),
                        rtbParameterProvider.getJS(),
                        rtbParameterProvider.getBrowserLanguage(),
                        rtbParameterProvider.getDeviceMake(),
                        rtbParameterProvider.getDeviceModel(),
                        rtbParameterProvider.getDeviceOS(),
                        rtbParameterProvider.getDeviceOSVersion(),
                        rtbParameterProvider.getBrowserUserAgent(context),
                        rtbParameterProvider.getDeviceConnectionType(context),
                        rtbParameterProvider.getUserCountry())
                .app(
                        rtbParameterProvider.getPackageName(context),
                        rtbParameterProvider.getApplicationDomain(context),
                        rtbParameterProvider.getApplicationName(context),
                        rtbParameterProvider.getPublisherName(),
                        rtbParameterProvider.getPublisherDomain()
                )
                .ext(
                        rtbParameterProvider.getInstalledApps(),
                        rtbParameterProvider.getUid(),
                        rtbParameterProvider.getPackageName(context),
                        rtbParameterProvider.getLibraryVersion(),
                        rtbParameterProvider.getConsentsForBidders(
                                JurisdictionZones.GDPR,
                                rtbAdapterPayload.getBidders()),
                        rtbParameterProvider.getConsentsForBidders(
                                JurisdictionZones.LGPD,
                                rtbAdapterPayload.getBidders()),
                        rtbParameterProvider.getDevicePlatform()
                )
                .imp(
                        rtbParameterProvider.getImpId(),
                        rtbParameterProvider.isVideo(creativeContentType),
                        creativeSize,
                        rtbParameterProvider.isFullScreen(adType),
                        rtbParameterProvider.getTagId(context, adType),
                        rtbParameterProvider.getBannerApi(rtbAdapterPayload.isOmEnabled()),
                        rtbParameterProvider.getBannerPositionOnScreen(),
                        rtbParameterProvider.getMimes(),
                        rtbParameterProvider.getProtocols(),
                        rtbParameterProvider.getVideoPositionOnScreen(),
                        rtbParameterProvider.getVideoApi(rtbAdapterPayload.isOmEnabled()),
                        rtbParameterProvider.getImpressionExtension(),
                        rtbParameterProvider.getBidFloor()
                )
                .regs(
                        rtbParameterProvider.getJurisdictionZone(),
                        rtbParameterProvider.isAgeGatePassed(),
                        rtbParameterProvider.getCcpaIabUsPrivacyString(context)
                )
                .user(
                        (rtbAdapterPayload.isDataSharingAllowed()
                                ? rtbParameterProvider.getYearOfBirth()
                                : null),
                        (rtbAdapterPayload.isDataSharingAllowed()
                                ? rtbParameterProvider.getGender()
                                : null),
                        rtbParameterProvider.getGdprIabTcfConsentString(context)
                )
                .source(
                        rtbAdapterPayload.isOmEnabled(),
                        rtbParameterProvider.getPublisherName(),
                        rtbParameterProvider.getAppVersionName(context)
                );
        // Runs in list order; an empty list leaves the builder exactly as filled above.
        for (RtbBidder bidder : rtbBidderAdaptersList) {
            bidder.prepareRequestPayload(builder);
        }
        return builder;
    }

    /**
     * Checks run in order: a null response gives SDK_INTERNAL_ERROR, an error on the response is
     * passed through unchanged, and missing seat bids give NO_FILL. The first qualifying bid wins,
     * not the highest priced one; for example with seat bids [{bids:[b1 without ext, b2 with
     * targeting hb_bidder x and price 1.5]}] and x among the payload bidders, b1 is skipped and
     * the context gets price 1.5 and bidder id x.
     */
    @Override
    public RtbContext getWinningContext(RtbResponse rtbResponse) {
        LOGGER.debug("getWinningContext() - Entry");
        RtbContext rtbContext = new RtbContext();

        if (rtbResponse == null) {
            LOGGER.warn("getWinningContext() - Rtb response is null.");
            rtbContext.setError(
                    new AdRequestError(
                            AdAdapterLoadErrors.SDK_INTERNAL_ERROR,
                            "Rtb response is null."));

            LOGGER.debug("getWinningContext() - Exit");
            return rtbContext;
        }

        if (rtbResponse.getError() != null) {
            LOGGER.warn("getWinningContext() - {}", rtbResponse.getError().getErrorMessage());
            rtbContext.setError(rtbResponse.getError());

            LOGGER.debug("getWinningContext() - Exit");
            return rtbContext;
        }

        RtbResponseParser responseParser = new RtbResponseParser();
        ArrayNode seatBids = responseParser.parseListOfSeatBids(rtbResponse.getAdData());
        // The auction id comes from the top-level id of the reply; it is null when there is no ad
        // data or no id.
        JsonNode auctionIdNode = rtbResponse.getAdData() != null ? rtbResponse.getAdData().get(AUCTION_ID) : null;
        if (seatBids == null) {
            LOGGER.warn("getWinningContext() - Missing prebid data in RTB response.");
            rtbContext.setError(
                    new AdRequestError(
                            AdAdapterLoadErrors.NO_FILL,
                            "Missing prebid data in RTB response."));

            LOGGER.debug("getWinningContext() - Exit");
            return rtbContext;
        }

        for (JsonNode seatBid : seatBids) {
            ArrayNode bids = responseParser.parseListOfBids(seatBid);
            // A seat bid with a missing or empty bid list ends the whole search with NO_FILL at
            // once, even if a later seat bid holds a usable bid.
            if (bids == null || bids.size() == 0) {
                LOGGER.warn("getWinningContext() - Missing bid in RTB response.");
                rtbContext.setError(
                        new AdRequestError(
                                AdAdapterLoadErrors.NO_FILL,
                                "Missing bid in RTB response."));

                LOGGER.debug("getWinningContext() - Exit");
                return rtbContext;
            }

            // Each guard below skips only the current bid: a bid is used only if ext, prebid,
            // targeting and hb_bidder are all present, targeting reads as a map, and the named
            // bidder is in the payload's bidder map.
            for (JsonNode bid : bids) {
                JsonNode ext = bid.get(BID_EXT);
                if (ext == null) {
                    continue;
                }

                JsonNode prebid = ext.get(EXT_PREBID);
                if (prebid == null) {
                    continue;
                }

                JsonNode targeting = prebid.get(PREBID_TARGETING);
                if (targeting == null) {
                    continue;
                }

                Map targetingValues;
                try {
                    targetingValues = Util.deserializeJsonString(targeting.toString(), Map.class);
                } catch (IOException e) {
                    // A targeting value that cannot be read as a map, such as an array, is logged
                    // and that bid skipped, not the whole reply.
                    LOGGER.error("Targeting params deserialization error.", e);
                    continue;
                }

                JsonNode winningAdapterCodeName = targeting.get(TARGETING_HB_BIDDER);
                if (winningAdapterCodeName == null) {
                    continue;
                }

                Map<String, String> eventData = getEventData(targetingValues, bid, auctionIdNode);
                // Set after getEventData so revenuePartner always holds the hb_bidder text,
                // replacing any value getEventData put under that key.
                eventData.put("revenuePartner", winningAdapterCodeName.asText());
                String cacheId = null;
                if (targetingValues != null && targetingValues.containsKey(KEY_HB_CACHE_ID)) {
                    // Left null when targeting has no hb_cache_id.
                    cacheId = (String) targetingValues.get(KEY_HB_CACHE_ID);
                }

                RtbBidderPayload winningBidder =
                        rtbAdapterPayload.getBidders().get(winningAdapterCodeName.asText());
                if (winningBidder == null) {
                    continue;
                }

                // A missing price yields 0.0 here, while getEventData records an empty winningBid
                // string for the same case.
                double winningBidPrice = bid.get(BID_PRICE) != null ? bid.get(BID_PRICE).asDouble() : 0.0;
                rtbContext.setPrice(winningBidPrice);
                rtbContext.setEventData(eventData);
                rtbContext.setRtbAdAdapterId(rtbAdAdapterId);
                rtbContext.setSeatBid(seatBid);
                rtbContext.setBidderId(winningAdapterCodeName.asText());
                rtbContext.setBidder(winningBidder);
                // Expiry is now plus the valid period in milliseconds; for example a period of 300
                // seconds at time T gives T + 300000.
                rtbContext.setDataValidTimestampMillis(
                        System.currentTimeMillis() + rtbAdapterPayload.getHbValidPeriodSeconds() * 1000);
                rtbContext.setCacheId(cacheId);
                rtbContext.setEventTrackingUrl(rtbAdapterPayload.getEventTrackingUrl());
                rtbContext.addCustomTargeting(targetingValues);
                rtbContext.setAppVersionName(rtbParameterProvider.getAppVersionName(context));
                rtbContext.setPublisherName(rtbParameterProvider.getPublisherName());

                // OM is marked required only when the adapter payload enables it and the bid's api
                // equals OM_ID; a non-numeric api reads as 0 through asInt and so does not match.
                if (rtbAdapterPayload.isOmEnabled() &&
                        bid.has(BID_API) &&
                        bid.get(BID_API).asInt() == OM_ID) {
                    rtbContext.setOmRequired(true);
                }

                JsonNode creativeJson = bid.get(BID_ADM);
                // Without adm the creative stays unset and the context is still returned as the
                // winner.
                if (creativeJson != null) {
                    rtbContext.setCreative(creativeJson.asText());
                }

                JsonNode impressionUrlsJson = prebid.get(PREBID_IMPRESSIONS);
                if (impressionUrlsJson != null) {
                    try {
                        List impressionUrlsObject = Util.deserializeJsonString(impressionUrlsJson.toString(), List.class);
                        rtbContext.setImpressionLinks(impressionUrlsObject);
                    } catch (IOException e) {
                        // A failure here is logged but does not reject the bid; the context is
                        // returned without impression links.
                        LOGGER.error("Impression links deserialization error.", e);
                    }
                }

                LOGGER.debug("getWinningContext() - Exit");
                return rtbContext;
            }
        }
        // Reached when every bid in every seat bid was skipped, or when the seat bid array was
        // empty.
        LOGGER.warn("getWinningContext() - Missing prebid data in RTB response.");
        rtbContext.setError(
                new AdRequestError(
                        AdAdapterLoadErrors.NO_FILL,
                        "Missing prebid data in RTB response."));

        LOGGER.debug("getWinningContext() - Exit");
        return rtbContext;
    }


    /**
     * The prebid parameter receives the deserialized targeting map; with a null map it returns an
     * empty map, otherwise it records auctionId, winningBid and, when present, revenuePartner.
     * textValue gives null for a non-text id, a missing id node gives an empty string, and a price
     * of 2 is recorded as 2.0.
     */
    private Map<String, String> getEventData(Map<String, Object> prebid, JsonNode bid, JsonNode auctionIdNode) {
        Map<String, String> eventData = new HashMap<>();
        if (prebid == null) {
            return eventData;
        }
        eventData.put("auctionId", auctionIdNode != null ? auctionIdNode.textValue() : "");
        eventData.put("winningBid", bid.get(BID_PRICE) != null ? String.valueOf(bid.get(BID_PRICE).doubleValue()) : "");
        if (prebid.containsKey(TARGETING_HB_BIDDER)) {
            eventData.put("revenuePartner", (String) prebid.get(TARGETING_HB_BIDDER));
        }
        return eventData;
    }


}
