/*
 * Runs one real-time bidding round for an ad adapter and forwards creative load and render
 * requests to the renderer adapter. preLoad builds a bidder with getRtbBidder and fetches a bid
 * response from the payload's server URL through rtbClient. It then lets the bidder choose the
 * winning context from that response and logs the outcome. loadCreative and renderCreative only
 * delegate to the renderer adapter they are given.
 */
package com.ixtenix.inventory.navidad.adapters.rtb;

import android.app.Activity;
import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbClient;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbFetcher;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbResponse;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.payloadprovider.GenericBidder;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.payloadprovider.RtbBidder;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.payloadprovider.RtbParameterProvider;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.payloadprovider.S2SBidder;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.CreativeSize;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.O7InventoryRendererAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.RtbCreativeLoadCallback;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.RtbCreativeRenderCallback;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;
import com.ixtenix.inventory.navidad.logging.LogMarkers;
import com.ixtenix.inventory.navidad.o7.be.AdAdapterFactoryImpls;
import com.ixtenix.inventory.navidad.o7.be.CreativeContentTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RtbProxy {

    /**
     * Every RtbProxy logs to the logger named "navidad".
     */
    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    private RtbClient rtbClient;
    private RtbFetcher rtbFetcher;

    public RtbProxy(RtbClient rtbClient, RtbFetcher rtbFetcher) {
        this.rtbClient = rtbClient;
        this.rtbFetcher = rtbFetcher;
    }

    /**
     * Returns whatever context the bidder selects, error or not; callers inspect getError() to
     * tell success from failure. thresholdPrice and rtbImpressionExtension may be null and are
     * passed on to the parameter provider.
     */
    public RtbContext preLoad(Context context, AdTypes adTypes, String adNetworkName, boolean iba,
                              RtbAdapterPayload rtbAdapterPayload, AppServices appServices,
                              CreativeSize creativeSize, String adProviderId,
                              AdAdapterFactoryImpls adAdapterFactoryImplementation,
                              CreativeContentTypes creativeContentType, Map<String, Object> rtbImpressionExtension,
                              Double thresholdPrice) {

        RtbBidder rtbBidder = getRtbBidder(
                context,
                adTypes,
                adNetworkName,
                iba,
                rtbAdapterPayload,
                appServices,
                creativeSize,
                adProviderId,
                adAdapterFactoryImplementation,
                creativeContentType,
                rtbImpressionExtension,
                thresholdPrice);

        LOGGER.info(LogMarkers.getFor(adTypes), "Preload started for {} - {} - {}", adNetworkName, adProviderId, adTypes.getId());

        // Each call builds its own fetcher from the payload's server URL and the given context,
        // and that fetcher is what goes to rtbClient.
        RtbFetcher rtbFetcher = new RtbFetcher(rtbAdapterPayload.getServerUrl(), context);
        RtbResponse bidResponse = rtbClient.preLoadData(rtbFetcher, rtbBidder, rtbAdapterPayload);

        // The bidder turns the raw response into one context. The calls that follow read its
        // error, so it must be non-null.
        RtbContext winningContext = rtbBidder.getWinningContext(bidResponse);

        if (winningContext.getError() == null) {
            LOGGER.info(LogMarkers.getFor(adTypes), "Preload completed successfully for {} - {} - {}", adNetworkName, adProviderId, adTypes.getId());
            LOGGER.info(LogMarkers.getFor(adTypes), " - winner: {}", winningContext.getBidder().getNetworkId());

            // Custom targeting is parsed into a JSONObject only to log it at debug level. The
            // parsed object is neither stored nor returned.
            if (winningContext.getCustomTargeting() != null) {
                try {
                    JSONObject targetingJsonObject = new JSONObject(winningContext.getCustomTargeting());
                    LOGGER.debug("Targeting params got: {}", targetingJsonObject
                            .toString());
                } catch (NullPointerException e) {
                    // A NullPointerException while building the JSON is logged and swallowed, so
                    // targeting problems never abort the preload.
                    LOGGER.error(e.getMessage(), e);
                }
            }

        } else {
            // The failure log includes the load error's reason and message, and the failed context
            // is still returned to the caller.
            LOGGER.info(LogMarkers.getFor(adTypes),
                    "Preload failed for {} - {} - {} - error: {} - {}",
                    adNetworkName,
                    adProviderId,
                    adTypes.getId(),
                    winningContext.getError().getAdAdapterLoadError().getReason(),
                    winningContext.getError().getErrorMessage());
        }

        return winningContext;
    }

    public void loadCreative(O7InventoryRendererAdapter o7InventoryRendererAdapter, RtbContext rtbContext,
                             Activity activity, RtbCreativeLoadCallback rtbCreativeLoadCallback) {
        o7InventoryRendererAdapter.loadCreative(rtbContext, activity, rtbCreativeLoadCallback);
    }

    public void renderCreative(O7InventoryRendererAdapter o7InventoryRendererAdapter, JsonNode seatBid,
                               RtbCreativeRenderCallback rtbCreativeRenderCallback) {
        o7InventoryRendererAdapter.renderCreative(seatBid, rtbCreativeRenderCallback);
    }

    /**
     * No-op; RtbInterstitialAdapter calls it from cleanupAdapter.
     */
    public void cleanup() {
    }

    /**
     * Always returns a GenericBidder. For the S2S implementation, the list nested inside it holds
     * one S2SBidder built from the payload's bidder map. For any other implementation that list is
     * empty. One parameter provider, built from the legislation and app-context services, network
     * name, iba flag, impression extension and threshold price, is shared by both bidders.
     */
    private RtbBidder getRtbBidder(Context context, AdTypes adTypes, String adNetworkName,
                                   boolean iba, RtbAdapterPayload rtbAdapterPayload, AppServices appServices,
                                   CreativeSize creativeSize, String adProviderId, AdAdapterFactoryImpls factoryImpls,
                                   CreativeContentTypes creativeContentType, Map<String, Object> rtbImpressionExtension,
                                   Double thresholdPrice) {

        List<RtbBidder> bidders = new ArrayList<>();

        RtbParameterProvider rtbParameterProvider = new RtbParameterProvider(appServices.getLegislationService(), appServices.getAppContextService(),
                adNetworkName, iba, rtbImpressionExtension, thresholdPrice);

        if (factoryImpls == AdAdapterFactoryImpls.S2S) {
            RtbBidder bidder = new S2SBidder(rtbParameterProvider, context, rtbAdapterPayload.getBidders());
            bidders.add(bidder);
        }
        return new GenericBidder(rtbAdapterPayload.isTestMode(),
                rtbParameterProvider,
                context,
                rtbAdapterPayload,
                creativeSize,
                adTypes,
                bidders,
                adProviderId,
                factoryImpls,
                creativeContentType);
    }
}
