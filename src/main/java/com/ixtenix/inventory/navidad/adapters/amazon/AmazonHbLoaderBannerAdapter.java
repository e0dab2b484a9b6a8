/*
 * Requests a banner header-bidding bid through an AmazonProxy and turns the answer into an
 * RtbContext for the auction side, rather than rendering an ad itself. loadAd sets up the proxy
 * and asks for a slot. The shared dtbAdCallback then does one of two things: it fills rtbContext
 * with bidder config, targeting params, price and event data and reports a load, or it stores a
 * mapped error and reports a failure. getWinningRtbData and getWinningContext read that same
 * field, so they see only the latest callback's result, and null before any callback.
 */
package com.ixtenix.inventory.navidad.adapters.amazon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.api.core.BannerAdSizes;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.amazon.payloads.AmazonPayloadData;
import com.ixtenix.inventory.navidad.adapters.amazon.placements.AmazonPlacementData;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapterCallback;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.logging.LogMarkers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AmazonHbLoaderBannerAdapter extends BannerBaseAdAdapter implements RtbAdAdapter {

    private final AmazonPayloadData adapterPayload;
    private final AmazonPlacementData adapterPlacements;
    private final AmazonProxy amazonProxy;
    private final AmazonErrorMapper errorMapper;
    /**
     * Replaced by a fresh instance in every callback; it stays null until the first onSuccess or
     * onFailure runs.
     */
    private RtbContext rtbContext;

    /**
     * Turns the placement and payload maps into typed objects once, through Util.parseMapToClass.
     * Every other argument goes unchanged to the banner base class.
     */
    public AmazonHbLoaderBannerAdapter(String adNetworkName,
                                       String adProviderId,
                                       boolean enabled,
                                       int failureBackoffInSeconds,
                                       int successBackoffInSeconds,
                                       int latencyScorePenaltyInSeconds,
                                       Map<String, String> adapterPlacements,
                                       Map<String, Object> adapterPayload,
                                       List<AdapterFilter> filters,
                                       AppServices services,
                                       TaskExecutorService taskExecutorService,
                                       AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                                       AmazonProxy amazonProxy,
                                       double initialScore) {
        super(adNetworkName, adProviderId, enabled, failureBackoffInSeconds, successBackoffInSeconds,
                latencyScorePenaltyInSeconds, filters, services, taskExecutorService, adAdapterCallbackDispatcher, initialScore);

        this.adapterPlacements = Util.parseMapToClass(adapterPlacements, AmazonPlacementData.class);
        this.adapterPayload = Util.parseMapToClass(adapterPayload, AmazonPayloadData.class);
        this.amazonProxy = amazonProxy;
        // Used only in onFailure, to turn SDK error codes into AdRequestError values.
        this.errorMapper = new AmazonErrorMapper();
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");
    }

    @Override
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // Initialises the proxy on every load, before the slot request, with the configured app
        // key and test-mode flag.
        amazonProxy.init(adapterPlacements.getAppKey(), activity, adapterPayload.isTestMode());
        LOGGER.info(LogMarkers.getFor(AdTypes.BANNER), "Load started for {} - {} - {}", getAdNetworkName(), getAdProviderId(),
                AdTypes.BANNER.getId());
        // Always asks for the NORMAL banner width and height. The result comes back asynchronously
        // through dtbAdCallback, not as a return value.
        amazonProxy.loadBannerAd(adapterPlacements.getApsSlotUuid(), dtbAdCallback, BannerAdSizes.NORMAL.widthDp, BannerAdSizes.NORMAL.heightDp);
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected View getAdView() {
        LOGGER.debug("getAdView() - Entry");
        // Reports a show failure and returns null, because this adapter only supplies a bid; per
        // the message, rendering happens in another SDK.
        invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.OTHER, "No implementation. Should be rendered via other sdk."));
        LOGGER.debug("getAdView() - Exit");
        return null;
    }

    @Override
    public boolean isPreloadable() {
        // False, which matches preload below doing nothing.
        return false;
    }

    @Override
    public void preload(Context context, RequestContext requestContext, RtbAdAdapterCallback rtbPreloadAdapterCallback) {
        // Not implemented.
    }

    /**
     * Stores the error on the context before firing the failure callback, so anything that reads
     * the context afterwards finds the error already set.
     */
    private void dispatchError(RtbContext rtbContext, AdRequestError adRequestError) {
        rtbContext.setError(adRequestError);
        invokeAdLoadFailed(adRequestError);
    }

    /**
     * Shared by every loadBannerAd call and exposed through getDtbAdCallback. Both methods write
     * the outer rtbContext field.
     */
    private DTBAdCallback dtbAdCallback = new DTBAdCallback() {
    @Override
    public void onSuccess(DTBAdResponse adResponse) {
        LOGGER.debug("DTBAdCallback.onSuccess() - Entry");
        LOGGER.info(LogMarkers.getFor(AdTypes.BANNER), "Load completed successfully for {} - {} - {}", getAdNetworkName(),
                getAdProviderId(), AdTypes.BANNER.getId());

        // A new context drops any bidder, price or error left from an earlier load.
        rtbContext = new RtbContext();
        // Looks up the bidder config under this adapter's own provider id. If there is no entry,
        // the load is reported as failed even though the SDK returned a bid, and rtbContext then
        // holds only that error.
        RtbBidderPayload rtbBidderPayload = adapterPayload.getBidders().get(getAdProviderId());
        if (rtbBidderPayload == null) {
            dispatchError(rtbContext, new AdRequestError(AdAdapterLoadErrors.SDK_INTERNAL_ERROR, "No configuration found for rendering."));
        } else {
            rtbContext.setBidder(rtbBidderPayload);
            rtbContext.addCustomTargetingList(adResponse.getDefaultDisplayAdsRequestCustomParams());

            // Derives the price from the same custom params. It becomes both the context price and
            // the adapter score, so selection ranks this adapter by its bid.
            double price = amazonProxy.getPrice(adResponse.getDefaultDisplayAdsRequestCustomParams(), AdTypes.BANNER);
            rtbContext.setPrice(price);
            setScore(price);

            Map<String, String> eventData = new HashMap<>();
            final Map<String, List<String>> customParams = adResponse.getDefaultDisplayAdsRequestCustomParams();
            // Joins the "amzn_b" values with commas into auctionId, so ["x","y"] gives "x,y". If
            // the params are null or lack the key, the event data carries only revenuePartner and
            // winningBid.
            if ((customParams != null) && (customParams.containsKey("amzn_b"))) {
                String amznBid = TextUtils.join(",", customParams.get("amzn_b"));
                eventData.put("auctionId", amznBid);
            }
            eventData.put("revenuePartner", getAdProviderId());
            // Formats the price with String.valueOf, so 1.5 becomes "1.5".
            eventData.put("winningBid", String.valueOf(price));
            rtbContext.setEventData(eventData);

            // Reports the load only after the context is fully filled, so listeners can read the
            // price and targeting at once.
            invokeAdLoaded();

        }
        LOGGER.debug("DTBAdCallback.onSuccess() - Exit");
    }

    @Override
    public void onFailure(AdError adError) {

        LOGGER.debug("DTBAdCallback.onFailure() - Entry: {}", adError.getMessage());

        rtbContext = new RtbContext();
        // Maps the error code's string form together with its message. The log line below reads
        // the error back from rtbContext, which relies on dispatchError having set it.
        AdRequestError adRequestError = errorMapper.mapError(adError.getCode().toString(), adError.getMessage());
        dispatchError(rtbContext, adRequestError);
        LOGGER.info(LogMarkers.getFor(AdTypes.BANNER), "Load failed for {} - {} - {} - error: {} - {}", getAdNetworkName(), getAdProviderId(),
                AdTypes.BANNER.getId(), rtbContext.getError().getAdAdapterLoadError().getReason(),
                rtbContext.getError().getErrorMessage());
        LOGGER.debug("DTBAdCallback.onFailure() - Exit");
    }
    };

    @Override
    public RtbContext getWinningRtbData(AdAdapter winningAdapter) {
        // Returns null while no callback has run. Otherwise the proxy decides, from the winner's
        // provider id and the stored context, what to return.
        if (this.rtbContext != null) {
            return amazonProxy.isRtbBidValid(winningAdapter.getAdProviderId(), this.rtbContext);
        }
        return null;
    }

    @Override
    public void cleanUpRtbData() {
        // Not implemented.
    }

    @Override
    public RtbContext getWinningContext() {
        return rtbContext;
    }

    @Override
    public Map<String, RtbBidderPayload> getRtbBidderPayloadMap() {
        // Returns the same bidders map that onSuccess searches by provider id.
        return adapterPayload.getBidders();
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // Builds the filter context from the network name and the current request's ad unit id, so
        // getRequestContext() must already hold an ad unit.
        return  new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }

    public DTBAdCallback getDtbAdCallback() {
        return dtbAdCallback;
    }

}
