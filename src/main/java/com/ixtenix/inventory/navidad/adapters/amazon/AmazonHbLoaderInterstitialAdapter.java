/*
 * Requests an interstitial header-bidding bid through an AmazonProxy and exposes the outcome as an
 * RtbContext; the ad itself is never shown here. loadAd initialises the proxy and requests the
 * slot. The shared dtbAdCallback then either fills rtbContext with the configured bidder,
 * targeting params, price and event data and signals a load, or stores a mapped SDK error and
 * signals a failure. The auction-facing getters read that single field, so they reflect only the
 * latest callback and return null before one arrives.
 */
package com.ixtenix.inventory.navidad.adapters.amazon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.amazon.payloads.AmazonPayloadData;
import com.ixtenix.inventory.navidad.adapters.amazon.placements.AmazonPlacementData;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapterCallback;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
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

public class AmazonHbLoaderInterstitialAdapter extends InterstitialBaseAdAdapter implements RtbAdAdapter {

    private final AmazonPayloadData adapterPayload;
    private final AmazonPlacementData adapterPlacements;
    private final AmazonProxy amazonProxy;
    private final AmazonErrorMapper errorMapper;
    /**
     * Written only inside dtbAdCallback, which creates a new instance each time. It is read by
     * getWinningRtbData and getWinningContext.
     */
    private RtbContext rtbContext;

    /**
     * Unlike the banner variant, this takes one backoff value for the base class. The placement
     * and payload maps are converted into typed objects once, here.
     */
    public AmazonHbLoaderInterstitialAdapter(final String adNetworkName,
                                             final String adProviderId,
                                             final boolean enabled,
                                             final int backoffInSeconds,
                                             final Map<String, String> adapterPlacements,
                                             final Map<String, Object> adapterPayload,
                                             final List<AdapterFilter> filters,
                                             final AppServices services,
                                             final TaskExecutorService taskExecutorService,
                                             final AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                                             final AmazonProxy amazonProxy,
                                             final double initialScore) {

        super(adNetworkName, adProviderId, enabled, backoffInSeconds, filters, services,
                taskExecutorService, adAdapterCallbackDispatcher, initialScore);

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
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // Runs proxy initialisation on each load, ahead of the request, using the configured app
        // key and test-mode flag.
        amazonProxy.init(adapterPlacements.getAppKey(), activity, adapterPayload.isTestMode());
        LOGGER.info(LogMarkers.getFor(AdTypes.INTERSTITIAL), "Load started for {} - {} - {}", getAdNetworkName(), getAdProviderId(),
                AdTypes.INTERSTITIAL.getId());
        // Unlike the banner request, this passes no size. The outcome arrives later through
        // dtbAdCallback.
        amazonProxy.loadInterstitialAd(adapterPlacements.getApsSlotUuid(), dtbAdCallback);
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        // Every show attempt ends as a show failure, because this adapter only supplies a bid and,
        // per the message, another SDK renders it.
        invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.OTHER, "No implementation. Should be rendered via other sdk."));
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public boolean isPreloadable() {
        // False, which matches preload doing nothing.
        return false;
    }

    @Override
    public void preload(Context context, RequestContext requestContext, RtbAdAdapterCallback rtbPreloadAdapterCallback) {
        // Not implemented.
    }

    /**
     * The error is set on the context before the failure callback, so code that reacts to the
     * failure can read it from the context.
     */
    private void dispatchError(RtbContext rtbContext, AdRequestError adRequestError) {
        rtbContext.setError(adRequestError);
        invokeAdLoadFailed(adRequestError);
    }

    /**
     * One instance serves every loadInterstitialAd call and is exposed through getDtbAdCallback.
     * Both methods write the outer rtbContext field.
     */
    private DTBAdCallback dtbAdCallback = new DTBAdCallback() {
        @Override
        public void onSuccess(DTBAdResponse adResponse) {
            LOGGER.debug("DTBAdCallback.onSuccess() - Entry");
            LOGGER.info(LogMarkers.getFor(AdTypes.INTERSTITIAL), "Load completed successfully for {} - {} - {}", getAdNetworkName(),
                    getAdProviderId(), AdTypes.INTERSTITIAL.getId());
            // Starting from a new context keeps results of an earlier load from leaking into this
            // one.
            rtbContext = new RtbContext();
            // The bidder config is keyed by this adapter's provider id. If it is missing, the load
            // fails with SDK_INTERNAL_ERROR even though the SDK returned a bid.
            RtbBidderPayload rtbBidderPayload = adapterPayload.getBidders().get(getAdProviderId());
            if (rtbBidderPayload == null) {
                dispatchError(rtbContext, new AdRequestError(AdAdapterLoadErrors.SDK_INTERNAL_ERROR, "No configuration found for rendering."));
            } else {
                rtbContext.setBidder(rtbBidderPayload);
                rtbContext.addCustomTargetingList(adResponse.getDefaultDisplayAdsRequestCustomParams());

                // The proxy prices the bid from the same custom params. That price is stored on
                // the context and also set as the score used to rank this adapter.
                double price = amazonProxy.getPrice(adResponse.getDefaultDisplayAdsRequestCustomParams(), AdTypes.INTERSTITIAL);
                rtbContext.setPrice(price);
                setScore(price);

                Map<String, String> eventData = new HashMap<>();
                final Map<String, List<String>> customParams = adResponse.getDefaultDisplayAdsRequestCustomParams();
                // The "amzn_b" list is comma-joined into auctionId, so ["x","y"] becomes "x,y".
                // The entry is skipped when the params are null or lack that key.
                if ((customParams != null) && (customParams.containsKey("amzn_b"))) {
                    String amznBid = TextUtils.join(",", customParams.get("amzn_b"));
                    eventData.put("auctionId", amznBid);
                }
                eventData.put("revenuePartner", getAdProviderId());
                // Written as String.valueOf(price), so a price of 2.0 is stored as "2.0".
                eventData.put("winningBid", String.valueOf(price));
                rtbContext.setEventData(eventData);

                // Signals the load only after price, targeting and event data are all on the
                // context.
                invokeAdLoaded();
            }
            LOGGER.debug("DTBAdCallback.onSuccess() - Exit");
        }

        @Override
        public void onFailure(AdError adError) {
            LOGGER.debug("DTBAdCallback.onFailure() - Entry: {}", adError.getMessage());
            rtbContext = new RtbContext();
            // The code is mapped by its string form together with the message. The log below reads
            // the error back from rtbContext, so it must follow dispatchError.
            final AdRequestError adRequestError = errorMapper.mapError(adError.getCode().toString(), adError.getMessage());
            dispatchError(rtbContext, adRequestError);
            LOGGER.info(LogMarkers.getFor(AdTypes.INTERSTITIAL), "Load failed for {} - {} - {} - error: {} - {}",
                    getAdNetworkName(), getAdProviderId(), AdTypes.INTERSTITIAL.getId(),
                    rtbContext.getError().getAdAdapterLoadError().getReason(), rtbContext.getError().getErrorMessage());
            LOGGER.debug("DTBAdCallback.onFailure() - Exit");
        }
    };

    @Override
    public RtbContext getWinningRtbData(AdAdapter winningAdapter) {
        // With no callback yet it returns null. Otherwise it hands the winner's provider id and
        // the stored context to the proxy, whose result is returned as is.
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
        // This is the bidders map that onSuccess searches by provider id.
        return adapterPayload.getBidders();
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // Combines the network name with the current request's ad unit id, so a request context
        // with an ad unit must already be in place.
        return  new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }

    public DTBAdCallback getDtbAdCallback() {
        return dtbAdCallback;
    }

}
