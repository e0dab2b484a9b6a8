/*
 * Loads an interstitial by running a real-time-bidding request through RtbProxy and feeds the
 * result into the base adapter's load callbacks. loadAd turns the highest price among the
 * request's RTB contexts into an optional floor. A worker task then asks preLoad for a winning
 * context at the full-screen DIP size, keeps it in winningContext and copies its price into the
 * score. A main-thread task reports either loaded or a NO_FILL failure. The context is exposed
 * afterwards through the two getters, and cleanupAdapter releases the proxy and renderer.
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
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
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

public class RtbLoaderInterstitialAdapter extends InterstitialBaseAdAdapter implements RtbAdAdapter, RtbExtParameters {
    private final RtbAdapterPayload adapterPayload;
    private final CreativeSizesUtils creativeSizesUtils;
    private final RtbProxy rtbProxy;
    private final AdAdapterFactoryImpls adAdapterFactoryImplementation;
    private final CreativeContentTypes creativeContentType;
    /**
     * Null until the first loadAd worker task returns. It is written on that worker thread and
     * read by the main-thread callback and the getters.
     */
    private RtbContext winningContext;
    /**
     * Released and set to null in cleanupAdapter, so repeated cleanup does not call cleanUp on it
     * twice.
     */
    private O7InventoryRendererAdapter o7InventoryRendererAdapter;

    public RtbLoaderInterstitialAdapter(String id, String network, boolean iba, int position,
                                        RtbAdapterPayload adapterPayload,
                                        List<AdapterFilter> adapterFilters, AppServices appServices,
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
     * The bid is made on demand in loadAd, which is why preload below is left empty.
     */
    @Override
    public boolean isPreloadable() {
        return false;
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");
        // cleanUpRtbData is empty here, so after this sequence winningContext still holds the last
        // result.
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
     * Gives back the stored context only if it is non-null and isRtbBidValid passes for the given
     * adapter and its provider id; any other case yields null.
     */
    @Override
    public RtbContext getWinningRtbData(AdAdapter adAdapter) {
        if (winningContext != null && winningContext.isRtbBidValid(adAdapter.getAdProviderId(), adAdapter)) {
            return winningContext;
        }
        return null;
    }

    /**
     * Unvalidated access, and null before any load has finished.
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
        // Only a positive maximum becomes a floor. Prices 2.0 and 0.5 give 2.0, while if every
        // price is 0 the floor stays 0 and null is passed.
        Double priceFloor = floorPrice > 0 ? floorPrice : null;

        taskExecutorService.executeTask(() -> {
            RequestContext requestContext = getRequestContext();
            // Uses the full-screen DIP size for the creative. Because the result is dereferenced
            // directly, preLoad has to return a context even when the auction fails, carrying the
            // error.
            winningContext = rtbProxy.preLoad(activity, AdTypes.INTERSTITIAL, getAdNetworkName(), isIba(),
                    adapterPayload, appServices, creativeSizesUtils.getFullScreenDipSize(activity),
                    getAdProviderId(), adAdapterFactoryImplementation, creativeContentType,
                    requestContext != null ? requestContext.getRtbImpressionExtension() : null, priceFloor);
            // Updated before the main-thread task is queued, so the score already reflects the
            // winning price when the callbacks run.
            setScore(winningContext.getPrice());
            // An error on the context maps to NO_FILL with its message; no error means the ad is
            // reported loaded.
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
     * Only writes a debug log; this method displays nothing itself.
     */
    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd()");
    }

    @Override
    public Map<String, Object> getRtbParams() {
        // Built fresh on each call, with the payload's price threshold as its only entry.
        Map<String, Object> params = new HashMap<>();
        params.put("price_threshold", adapterPayload.getPriceThreshold());
        return params;
    }
}
