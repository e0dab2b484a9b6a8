/*
 * Banner ad adapter that gets a real-time bid through RtbProxy, ranks itself by the bid price and
 * shows the winning creative through O7InventoryRendererAdapter. preload runs the filter check,
 * then the bid, and reports the outcome to both the caller's callback and the dispatcher. loadAd
 * either picks a matching RTB context from the request context, reports no fill when its own
 * earlier bid exists, or bids on a background task and continues on the main thread. The renderer
 * calls back into the creative load and render methods, which forward to the base adapter's invoke
 * methods. winningContext is shared state: internalPreload writes it, and loadAd, getAdView and
 * getWinningRtbData read it.
 */
package com.ixtenix.inventory.navidad.adapters.rtb;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.core.AdTypes;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbExtParameters;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.CreativeSizesUtils;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.O7InventoryRendererAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.RtbCreativeLoadCallback;
import com.ixtenix.inventory.navidad.adapters.rtb.creative.RtbCreativeRenderCallback;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.logging.LogMarkers;
import com.ixtenix.inventory.navidad.o7.be.AdAdapterFactoryImpls;
import com.ixtenix.inventory.navidad.o7.be.CreativeContentTypes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("pmd:TooManyMethods")
public class RtbBannerAdapter extends BannerBaseAdAdapter implements RtbAdAdapter, RtbDataConsumerAdapter,
                                                                            RtbCreativeLoadCallback, RtbCreativeRenderCallback, RtbExtParameters {

    /**
     * Passed through unchanged to the proxy bid request.
     */
    private CreativeContentTypes creativeContentType;
    /**
     * Set to null by cleanupAdapter, so every later load path checks it before asking the proxy to
     * load a creative.
     */
    private O7InventoryRendererAdapter o7InventoryRendererAdapter;
    /**
     * The S2S value turns off preload dispatcher events and RTB data consumption; every other
     * value keeps them on.
     */
    private AdAdapterFactoryImpls adAdapterFactoryImplementation;
    /**
     * Null until internalPreload runs; nothing in this class clears it afterwards, since
     * cleanUpRtbData does nothing.
     */
    private RtbContext winningContext;

    private RtbProxy rtbProxy;

    /**
     * Supplies the banner size in dips that is sent with the bid request.
     */
    private CreativeSizesUtils creativeSizesUtils;

    /**
     * Source of the bidder map and of the price threshold exposed by getRtbParams.
     */
    private RtbAdapterPayload adapterPayload;

    public RtbBannerAdapter(final String networkName,
                            final String adProviderId,
                            final boolean iba,
                            final int priority,
                            final int requestTimeoutMillis,
                            final int retryCounter,
                            final RtbAdapterPayload adapterPayload,
                            final List<AdapterFilter> adapterFilterList,
                            final AppServices appServices,
                            final TaskExecutorService taskExecutorService,
                            final AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                            final CreativeSizesUtils creativeSizesUtils,
                            final O7InventoryRendererAdapter o7InventoryRendererAdapter,
                            final RtbProxy rtbProxy,
                            final AdAdapterFactoryImpls adAdapterFactoryImplementation,
                            final CreativeContentTypes creativeContentType,
                            double floor) {
        super(networkName, adProviderId, iba, priority, requestTimeoutMillis, retryCounter,
                adapterFilterList, appServices, taskExecutorService, adAdapterCallbackDispatcher, floor);
        this.adapterPayload = adapterPayload;
        this.creativeSizesUtils = creativeSizesUtils;
        this.rtbProxy = rtbProxy;
        this.o7InventoryRendererAdapter = o7InventoryRendererAdapter;
        this.adAdapterFactoryImplementation = adAdapterFactoryImplementation;
        this.creativeContentType = creativeContentType;
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");
        // clean up proxy
        this.rtbProxy.cleanup();
        // The renderer is nulled right after cleanup, so this check keeps a second cleanupAdapter
        // call from dereferencing null.
        if(this.o7InventoryRendererAdapter != null) {
            this.o7InventoryRendererAdapter.cleanUp();
        }
        this.o7InventoryRendererAdapter = null;
    }

    @Override
    public boolean isPreloadable() {
        return adAdapterFactoryImplementation != AdAdapterFactoryImpls.S2S;
    }

    /**
     * When a filter is active, no bid is requested and winningContext keeps whatever value it had
     * before.
     */
    @Override
    public void preload(Context context, RequestContext requestContext, RtbAdAdapterCallback rtbAdAdapterCallback) {
        LOGGER.debug("preload() - Entry for {} and network: {}", getAdProviderId(), getAdNetworkName());
        AdapterFilter adapterFilter = getActiveAdapterFilter();
        if (adapterFilter != null) {
            LOGGER.info(LogMarkers.BANNER.marker, "Preload filtered for {} - {} - {}, reason: {}",
                    getAdNetworkName(), getAdProviderId(), AdTypes.BANNER, adapterFilter.getFilterReason());
            // With a null callback, neither the callback nor the dispatcher hears about the
            // outcome; the dispatcher is also skipped for S2S.
            if (rtbAdAdapterCallback != null) {
                rtbAdAdapterCallback.onPreloadFailed(this, new AdRequestError(AdAdapterLoadErrors.FILTERED, adapterFilter.getFilterReason()));
                if (isPreloadable()) {
                    adAdapterCallbackDispatcher.dispatchAdPreloadRequestFiltered(this, adapterFilter.getFilterReason(), requestContext);
                }
            }
        } else {
            internalPreload(context, requestContext);

            // internalPreload always replaces winningContext with the proxy result, so success is
            // decided only by whether that result carries an error.
            if (winningContext.getError() == null) {
                LOGGER.debug("Preloaded for {} and network: {}", getAdProviderId(), getAdNetworkName());
                if (rtbAdAdapterCallback != null) {
                    rtbAdAdapterCallback.onPreloaded(this);
                    if (isPreloadable()) {
                        adAdapterCallbackDispatcher.dispatchAdPreloaded(this, winningContext.getEventData(), requestContext);
                    }
                }
            } else {
                LOGGER.debug("Preload failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                if (rtbAdAdapterCallback != null) {
                    rtbAdAdapterCallback.onPreloadFailed(this, winningContext.getError());
                    if (isPreloadable()) {
                        adAdapterCallbackDispatcher.dispatchAdPreloadFailed(this, winningContext.getError(), requestContext);
                    }
                }
            }
        }
        // Runs on every path, filtered or not, but is empty for banners, so the winning context
        // survives for loadAd.
        cleanUpRtbData();
        LOGGER.debug("preload() - Exit");
    }

    /**
     * Requests a bid through the proxy, stores it as the winning context and uses its price as score.
     */
    private void internalPreload(Context context, RequestContext requestContext) {
        LOGGER.debug("internalPreload() - Entry");
        // The requested event is sent before the bid so it precedes the preloaded or failed event
        // dispatched by preload.
        if(isPreloadable()) {
            adAdapterCallbackDispatcher.dispatchAdPreloadRequested(this, getRequestContext());
        }
        // The impression extension comes from the request context and is null when no request
        // context is given.
        winningContext = rtbProxy.preLoad(context, AdTypes.BANNER, getAdNetworkName(), isIba(),
                adapterPayload,
                appServices,
                creativeSizesUtils.getBannerDipSize(context),
                getAdProviderId(),
                adAdapterFactoryImplementation,
                creativeContentType,
                requestContext != null ? requestContext.getRtbImpressionExtension() : null, null);
        // The bid price becomes the ranking score directly; a winning price of 1.5 gives a score
        // of 1.5.
        setScore(winningContext.getPrice());
        LOGGER.debug("internalPreload() - Exit");
    }

    @Override
    public RtbContext getWinningRtbData(AdAdapter adapter) {
        // Returns the context only when the bid is still valid for the asking adapter's provider
        // id; before any preload, or for an invalid bid, the result is null.
        if(winningContext != null && winningContext.isRtbBidValid(adapter.getAdProviderId(), adapter)) {
            return winningContext;
        }
        return null;
    }

    @Override
    public RtbContext getWinningContext() {
        return winningContext;
    }

    @Override
    public Map<String, RtbBidderPayload> getRtbBidderPayloadMap() {
        return adapterPayload.getBidders();
    }

    @Override
    public void loadAd(final Activity activity) {
        LOGGER.debug("loadAd() - Entry");

        // Without RTB contexts in the request context, the adapter must rely on its own bid.
        if (getRequestContext() == null ||
                getRequestContext().getRtbContexts() == null) {

            // A non-null winningContext means a bid was already made here, so the load fails with
            // NO_FILL instead of bidding again.
            if (winningContext != null) {
                LOGGER.debug("Preload failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL, "Failed to load ad for RTB renderer."));
            } else {
                // The bid runs off the main thread; creative loading and the load callbacks then
                // run on the main thread.
                taskExecutorService.executeTask(() -> {
                    internalPreload(activity, getRequestContext());
                    taskExecutorService.executeTaskOnMainThread(() -> {
                        // An errored bid fails with its own message before the validity check is
                        // tried.
                        if (winningContext.getError() == null) {
                            // The local shadows the field and is non-null only when the bid passes
                            // isRtbBidValid for this adapter.
                            RtbContext winningContext = getWinningRtbData(RtbBannerAdapter.this);
                            if (winningContext != null) {
                                if (o7InventoryRendererAdapter != null) {
                                    rtbProxy.loadCreative(o7InventoryRendererAdapter, winningContext, activity, RtbBannerAdapter.this);
                                } else {
                                    LOGGER.debug("Preload failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                                    invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.OTHER,
                                            "O7InventoryRendererAdapter already cleaned up"));
                                }
                            } else {
                                LOGGER.debug("Preload failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                                invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL, "Rtb winning context is null"));
                            }
                        } else {
                            LOGGER.debug("Preload failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                            invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL,
                                    winningContext.getError().getErrorMessage()));
                        }
                    });
                });
            }
        } else {
            RtbContext targetRtbContext = null;
            // Keeps the last match, not the first: if contexts A and B both list this provider id
            // among their renderer ids, B is used.
            for (RtbContext rtbContext : getRequestContext().getRtbContexts()) {
                if (rtbContext != null && rtbContext.getBidder() != null &&
                        rtbContext.getBidder().getRendererIds() != null &&
                        rtbContext.getBidder().getRendererIds().contains(getAdProviderId())) {
                    targetRtbContext = rtbContext;
                }
            }

            // A cleaned-up renderer and a missing matching context both end in the same OTHER
            // error and message.
            if (o7InventoryRendererAdapter != null && targetRtbContext != null) {
                rtbProxy.loadCreative(o7InventoryRendererAdapter, targetRtbContext, activity, RtbBannerAdapter.this);
            } else {
                LOGGER.debug("Preload failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.OTHER, "O7InventoryRendererAdapter already cleaned up"));
            }
        }
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    public void onCreativeLoadSuccess() {
        LOGGER.debug("onCreativeLoadSuccess() - Entry");
        invokeAdLoaded();
        LOGGER.debug("onCreativeLoadSuccess() - Exit");
    }

    @Override
    public void onCreativeLoadFailure(AdAdapterLoadErrors error, String errorMessage) {
        LOGGER.debug("onCreativeLoadFailure() - Entry");
        // Prefixes the renderer's message so load failures from the creative stage can be told
        // apart from bid failures.
        invokeAdLoadFailed(new AdRequestError(error, "CreativeLoadFail - " + errorMessage));
        LOGGER.debug("onCreativeLoadFailure() - Exit");
    }

    @Override
    protected View getAdView() {
        LOGGER.debug("getAdView() - Entry");
        // With no bid, the failure goes through the same path as a renderer-reported show failure,
        // and no view is returned.
        if(winningContext == null) {
            onCreativeRenderFailure(AdAdapterShowErrors.OTHER, "WinningContext null");
            return null;
        }
        View view = o7InventoryRendererAdapter.getCreativeView(this);
        // The shown event fires as soon as the view is handed out; invokeAdShownCallback follows
        // separately when the renderer reports success.
        invokeAdShown();
        LOGGER.debug("getAdView() - Exit");
        return view;
    }

    @Override
    public void onCreativeRenderSuccess() {
        invokeAdShownCallback();
    }

    @Override
    public void onCreativeRenderFailure(AdAdapterShowErrors error, String errorMessage) {
        invokeAdShowFailed(new AdShowError(error, errorMessage));
    }

    @Override
    public void onCreativeRenderClicked() {
        LOGGER.debug("onCreativeRenderClicked() - Invoked");
        invokeAdClicked();
    }

    /**
     * Completion is ignored for banners; only onCreativeRenderClosed reports a dismissal.
     */
    @Override
    public void onCreativeRenderCompleted() {

    }

    @Override
    public void onCreativeRenderClosed() {
        LOGGER.debug("onCreativeRenderClosed() - Invoked");
        invokeAdDismissed(false);
    }

    @Override
    protected SampleAdapterFilterContext getFilterContext() {
        // Needs a request context with an ad unit, so it must not be called before a request
        // context is set.
        return new SampleAdapterFilterContext.Builder().networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }

    @Override
    public Map<String, Object> getRtbParams() {
        Map<String, Object> orbParamsMap = new HashMap<>();
        // The only RTB parameter is the payload's price threshold, under the key price_threshold.
        orbParamsMap.put("price_threshold", adapterPayload.getPriceThreshold());
        return orbParamsMap;
    }

    @Override
    public void cleanUpRtbData() {
        //Banner is not updating creative here
    }

    @Override
    public boolean isRtbDataConsumerAdapter() {
        // Follows the same S2S rule as isPreloadable.
        return adAdapterFactoryImplementation != AdAdapterFactoryImpls.S2S;
    }

    @Override
    public Map<String, Object> getRtbImpressionExtension(Context context) {
        // Banners add no impression extension.
        return null;
    }
}
