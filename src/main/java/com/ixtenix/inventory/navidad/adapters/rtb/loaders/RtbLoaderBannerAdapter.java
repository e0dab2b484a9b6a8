/*
 * Loads a banner through real-time bidding and reports the outcome through the base adapter's load
 * callbacks. loadAd derives an optional price floor from the request's existing RTB contexts. It
 * then calls rtbProxy.preLoad on a worker thread with the banner size, stores the returned context
 * in winningContext and sets the score to its price. Success or a NO_FILL failure is reported on
 * the main thread. The stored context is read later through getWinningContext, or through
 * getWinningRtbData when its bid validates, and cleanupAdapter releases the proxy and the
 * renderer.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.loaders;

import android.app.Activity;
import android.content.Context;
import android.view.View;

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
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.o7.be.AdAdapterFactoryImpls;
import com.ixtenix.inventory.navidad.o7.be.CreativeContentTypes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RtbLoaderBannerAdapter extends BannerBaseAdAdapter implements RtbAdAdapter, RtbExtParameters {
    private final RtbAdapterPayload adapterPayload;
    private final CreativeSizesUtils creativeSizesUtils;
    private final RtbProxy rtbProxy;
    private final AdAdapterFactoryImpls adAdapterFactoryImplementation;
    private final CreativeContentTypes creativeContentType;
    /**
     * Each loadAd worker task sets this, and it stays null until the first task finishes; the
     * main-thread load callback and both getters read it.
     */
    private RtbContext winningContext;
    /**
     * cleanupAdapter calls cleanUp on it once and then sets it to null, so a second cleanup skips
     * it.
     */
    private O7InventoryRendererAdapter o7InventoryRendererAdapter;

    public RtbLoaderBannerAdapter(
            String id, String networkName, boolean isIba, int positionId,
            int priorityLevel, int mpeScore,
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
        super(id, networkName, isIba, positionId, priorityLevel, mpeScore, adapterFilters, appServices, taskExecutorService, adAdapterCallbackDispatcher, initialScore);
        this.adapterPayload = adapterPayload;
        this.creativeSizesUtils = creativeSizesUtils;
        this.rtbProxy = rtbProxy;
        this.o7InventoryRendererAdapter = o7InventoryRendererAdapter;
        this.adAdapterFactoryImplementation = adAdapterFactoryImplementation;
        this.creativeContentType = creativeContentType;
    }

    /**
     * No preloading: preload below does nothing, and the bid request is made in loadAd instead.
     */
    @Override
    public boolean isPreloadable() {
        return false;
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");
        // The order is proxy, then renderer, then cleanUpRtbData, which is empty here, so
        // winningContext survives cleanup.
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
     * Returns the stored context only when it exists and isRtbBidValid accepts it for the given
     * adapter's provider id; otherwise it returns null, both before any load and when validation
     * fails.
     */
    @Override
    public RtbContext getWinningRtbData(AdAdapter adAdapter) {
        if (winningContext != null && winningContext.isRtbBidValid(adAdapter.getAdProviderId(), adAdapter)) {
            return winningContext;
        }
        return null;
    }

    /**
     * Returns the context without validation, or null before any load completes.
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
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // Highest price among the request's RTB contexts, passed on as the price floor
        double floorPrice = getRequestContext() != null && getRequestContext().getRtbContexts() != null
                ? getRequestContext().getRtbContexts()
                        .stream()
                        .filter(Objects::nonNull)
                        .mapToDouble(RtbContext::getPrice)
                        .reduce(0, Double::max)
                : 0;
        // A value of zero or less means no floor. Prices 0.8 and 1.5 give a floor of 1.5, while an
        // empty list reduces to the identity 0 and passes null.
        Double priceFloor = floorPrice > 0 ? floorPrice : null;

        taskExecutorService.executeTask(() -> {
            RequestContext requestContext = getRequestContext();
            // The result is used without a null check, so preLoad must return a context even on
            // failure, with the error set on it.
            winningContext = rtbProxy.preLoad(activity, AdTypes.BANNER, getAdNetworkName(), isIba(), adapterPayload,
                    appServices, creativeSizesUtils.getBannerDipSize(activity), getAdProviderId(), adAdapterFactoryImplementation, creativeContentType,
                    requestContext != null ? requestContext.getRtbImpressionExtension() : null, priceFloor);
            // The score is set before the main-thread task is queued, so the load callbacks run
            // after it is updated.
            setScore(winningContext.getPrice());
            // A context carrying an error becomes a NO_FILL failure with that error's message; a
            // context with no error counts as loaded.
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

    @Override
    protected View getAdView() {
        LOGGER.debug("getAdView()");
        return null;
    }


    /**
     * Assumes a request context with an ad unit is set; unlike loadAd, nothing here checks for
     * null.
     */
    @Override
    protected SampleAdapterFilterContext getFilterContext() {
        return new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }

    @Override
    public Map<String, Object> getRtbParams() {
        // A new map on each call, holding only the payload's price threshold.
        Map<String, Object> params = new HashMap<>();
        params.put("price_threshold", adapterPayload.getPriceThreshold());
        return params;
    }
}
