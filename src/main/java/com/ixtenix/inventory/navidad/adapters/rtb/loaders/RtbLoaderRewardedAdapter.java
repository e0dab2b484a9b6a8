/*
 * Loads a rewarded ad through a real-time-bidding request made by RtbProxy and reports the result
 * to the base adapter's callbacks. loadAd first computes an optional price floor from the prices
 * of the request's RTB contexts. A worker task then calls preLoad for the REWARDED type at the
 * full-screen DIP size, saves the returned context and sets the score from its price. A follow-up
 * main-thread task signals loaded or a NO_FILL failure. The getters expose the saved context, and
 * cleanupAdapter releases the proxy and renderer.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.loaders;

import android.app.Activity;
import android.content.Context;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapterCallback;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbProxy;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbExtParameters;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.CreativeSizesUtils;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.O7InventoryRendererAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.o7.be.AdAdapterFactoryImpls;
import com.ixtenix.inventory.navidad.o7.be.CreativeContentTypes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RtbLoaderRewardedAdapter extends RewardedBaseAdAdapter implements RtbAdAdapter, RtbExtParameters {
    private final RtbAdapterPayload adapterPayload;
    private final CreativeSizesUtils creativeSizesUtils;
    private final RtbProxy rtbProxy;
    private final AdAdapterFactoryImpls adAdapterFactoryImplementation;
    private final CreativeContentTypes creativeContentType;
    /**
     * Holds the latest auction result, or null until the first worker task finishes. It is
     * assigned off the main thread and read by the main-thread callback and both getters.
     */
    private RtbContext winningContext;
    /**
     * Set to null after cleanUp in cleanupAdapter, so later cleanups skip the renderer.
     */
    private O7InventoryRendererAdapter o7InventoryRendererAdapter;

    public RtbLoaderRewardedAdapter(String id, String network, boolean iba, int position,
                                    RtbAdapterPayload adapterPayload,
                                    List<AdapterFilter> adapterFilters,
                                    AppServices appServices,
                                    TaskExecutorService taskExecutorService,
                                    AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                                    CreativeSizesUtils creativeSizesUtils,
                                    O7InventoryRendererAdapter o7InventoryRendererAdapter,
                                    RtbProxy rtbProxy,
                                    AdAdapterFactoryImpls adAdapterFactoryImplementation,
                                    CreativeContentTypes creativeContentType,
                                    double initialScore) {
        super(id, network, iba, position, adapterFilters, appServices, taskExecutorService,
                adAdapterCallbackDispatcher, initialScore);
        this.adapterPayload = adapterPayload;
        this.creativeSizesUtils = creativeSizesUtils;
        this.rtbProxy = rtbProxy;
        this.o7InventoryRendererAdapter = o7InventoryRendererAdapter;
        this.adAdapterFactoryImplementation = adAdapterFactoryImplementation;
        this.creativeContentType = creativeContentType;
    }

    /**
     * Nothing is loaded ahead of time; preload is empty and the auction runs inside loadAd.
     */
    @Override
    public boolean isPreloadable() {
        return false;
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");
        // The proxy is cleaned first, then the renderer, then the empty cleanUpRtbData, which
        // leaves winningContext in place.
        rtbProxy.cleanup();
        if (o7InventoryRendererAdapter != null) {
            o7InventoryRendererAdapter.cleanUp();
        }
        o7InventoryRendererAdapter = null;
        cleanUpRtbData();
    }

    @Override
    public void preload(Context context, RequestContext requestContext, RtbAdAdapterCallback callback) {
    }

    /**
     * Returns null unless a context is stored and isRtbBidValid accepts it for the given adapter's
     * provider id.
     */
    @Override
    public RtbContext getWinningRtbData(AdAdapter adAdapter) {
        if (winningContext != null && winningContext.isRtbBidValid(adAdapter.getAdProviderId(), adAdapter)) {
            return winningContext;
        }
        return null;
    }

    /**
     * Raw access without validation, which may return null.
     */
    @Override
    public RtbContext getWinningContext() {
        return winningContext;
    }

    @Override
    public void cleanUpRtbData() {
    }

    @Override
    public Map<String, RtbBidderPayload> getRtbBidderPayloadMap() {
        return adapterPayload.getBidders();
    }

    @Override
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // Highest price among the request's RTB contexts, passed on as the price floor
        double floorPrice = getRequestContext() != null && getRequestContext().getRtbContexts() != null
                ? getRequestContext().getRtbContexts()
                .stream()
                .filter(Objects::nonNull)
                .mapToDouble(RtbContext::getPrice)
                .reduce(0, Double::max)
                : 0;
        // Null entries are filtered out before getPrice is called, so a list holding null and 1.2
        // gives a floor of 1.2. A maximum of 0 or less passes no floor.
        Double priceFloor = floorPrice > 0 ? floorPrice : null;

        taskExecutorService.executeTask(() -> {
            RequestContext requestContext = getRequestContext();
            // Sized to the full screen. The returned context is dereferenced directly, so preLoad
            // must return one even on failure, with the error recorded on it.
            winningContext = rtbProxy.preLoad(activity, AdTypes.REWARDED, getAdNetworkName(), isIba(),
                    adapterPayload, appServices, creativeSizesUtils.getFullScreenDipSize(activity),
                    getAdProviderId(), adAdapterFactoryImplementation, creativeContentType,
                    requestContext != null ? requestContext.getRtbImpressionExtension() : null, priceFloor);
            // Runs before the main-thread task is queued, so the callbacks see the updated score.
            setScore(winningContext.getPrice());
            // No error on the context reports loaded; otherwise the error's message goes out as a
            // NO_FILL failure.
            taskExecutorService.executeTaskOnMainThread(() -> {
                if (winningContext.getError() == null) {
                    LOGGER.debug("Loaded ad for {} and network: {}", getAdProviderId(), getAdNetworkName());
                    invokeAdLoaded();
                } else {
                    LOGGER.debug("Load failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                    invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL, winningContext.getError().getErrorMessage()));
                }});
        });
        LOGGER.debug("loadAd() - Exit");
    }

    /**
     * Logs only; this method shows nothing itself.
     */
    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd()");
    }

    @Override
    public Map<String, Object> getRtbParams() {
        // A new map on each call whose single entry is the payload's price threshold.
        Map<String, Object> params = new HashMap<>();
        params.put("price_threshold", adapterPayload.getPriceThreshold());
        return params;
    }
}
