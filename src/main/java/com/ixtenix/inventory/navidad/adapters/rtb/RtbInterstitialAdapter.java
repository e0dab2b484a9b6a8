/*
 * Fetches and shows an interstitial ad through a real-time bidding round. preload, or loadAd when
 * there is no cached bid, runs internalPreload: it asks RtbProxy for a winning bid context, stores
 * it in winningContext and records its price as the adapter's score. loadAd then picks an RTB
 * context and hands it to the renderer adapter to load the creative, and showAd renders the seat
 * bid of winningContext. Renderer callbacks come back to this object and become the base class's
 * invoke* events. Dispatcher preload events are sent only when the factory implementation is not
 * S2S.
 */
package com.ixtenix.inventory.navidad.adapters.rtb;

import android.app.Activity;
import android.content.Context;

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
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.logging.LogMarkers;
import com.ixtenix.inventory.navidad.o7.be.AdAdapterFactoryImpls;
import com.ixtenix.inventory.navidad.o7.be.CreativeContentTypes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtbInterstitialAdapter extends InterstitialBaseAdAdapter implements RtbAdAdapter, RtbDataConsumerAdapter, RtbCreativeLoadCallback, RtbCreativeRenderCallback, RtbExtParameters {

    private RtbAdapterPayload adapterPayload;
    /**
     * Result of the latest bid round. It stays null until internalPreload runs, and only
     * internalPreload writes it. Its error field, not its price, decides whether preload and
     * loadAd treat the bid as a success.
     */
    private RtbContext winningContext;
    private CreativeSizesUtils creativeSizesUtils;
    private RtbProxy rtbProxy;
    private O7InventoryRendererAdapter o7InventoryRendererAdapter;
    private AdAdapterFactoryImpls adAdapterFactoryImplementation;
    private CreativeContentTypes creativeContentType;

    public RtbInterstitialAdapter(String adNetworkId,
                                  String adProviderId,
                                  boolean iba,
                                  int priority,
                                  RtbAdapterPayload adapterPayload,
                                  List<AdapterFilter> fiqs,
                                  AppServices appServices,
                                  TaskExecutorService taskExecutorService,
                                  AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                                  CreativeSizesUtils creativeSizesUtils,
                                  O7InventoryRendererAdapter o7InventoryRendererAdapter,
                                  RtbProxy rtbProxy,
                                  AdAdapterFactoryImpls adAdapterFactoryImplementation,
                                  CreativeContentTypes creativeContentType,
                                  double adaptorToAdSpaceFloorPrice) {
        super(adNetworkId, adProviderId, iba, priority, fiqs, appServices, taskExecutorService, adAdapterCallbackDispatcher, adaptorToAdSpaceFloorPrice);
        this.adapterPayload = adapterPayload;
        this.creativeSizesUtils = creativeSizesUtils;
        this.rtbProxy = rtbProxy;
        this.o7InventoryRendererAdapter = o7InventoryRendererAdapter;
        this.adAdapterFactoryImplementation = adAdapterFactoryImplementation;
        this.creativeContentType = creativeContentType;
    }

    /**
     * Nulls the renderer after cleaning it up. The loadAd paths check for null and report an OTHER
     * load failure ("already cleaned up") rather than loading.
     */
    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");
        rtbProxy.cleanup();
        if (o7InventoryRendererAdapter != null) {
            o7InventoryRendererAdapter.cleanUp();
        }
        o7InventoryRendererAdapter = null;
    }

    /**
     * False only for the S2S factory implementation. The same value gates every dispatcher preload
     * event in preload and internalPreload.
     */
    @Override
    public boolean isPreloadable() {
        return adAdapterFactoryImplementation != AdAdapterFactoryImpls.S2S;
    }

    /**
     * Blocks until rtbProxy.preLoad returns a context. The outcome goes both to the caller's
     * callback and, for preloadable adapters, to the dispatcher.
     */
    @Override
    public void preload(Context context, RequestContext requestContext, RtbAdAdapterCallback rtbAdAdapterCallback) {

        LOGGER.debug("preload() - Entry for {} and network: {}", getAdProviderId(), getAdNetworkName());

        // An active filter skips the bid request entirely, and the callback gets a FILTERED error
        // that carries the filter's reason.
        AdapterFilter adapterFilter = getActiveAdapterFilter();
        if (adapterFilter != null) {

            LOGGER.info(LogMarkers.INTERSTITIAL.marker,
                    "Preload filtered for {} - {} - {}, reason: {}",
                    getAdNetworkName(),
                    getAdProviderId(),
                    AdTypes.INTERSTITIAL,
                    adapterFilter.getFilterReason());

            // When the callback is null, no dispatcher event is sent either, because both
            // notifications sit inside this check.
            if (rtbAdAdapterCallback != null) {
                rtbAdAdapterCallback.onPreloadFailed(this, new AdRequestError(AdAdapterLoadErrors.FILTERED, adapterFilter.getFilterReason()));
                if (isPreloadable())
                    adAdapterCallbackDispatcher.dispatchAdPreloadRequestFiltered(this, adapterFilter.getFilterReason(), requestContext);
            }

        } else {
            internalPreload(context, requestContext);

            // internalPreload has just assigned winningContext. A context counts as preloaded when
            // its error is null.
            if (winningContext.getError() == null) {
                LOGGER.debug("Preloaded for {} and network: {}", getAdProviderId(), getAdNetworkName());
                if (rtbAdAdapterCallback != null) {
                    rtbAdAdapterCallback.onPreloaded(this);
                    if (isPreloadable())
                        adAdapterCallbackDispatcher.dispatchAdPreloaded(this, winningContext.getEventData(), requestContext);
                }
            } else {
                LOGGER.debug("Preload failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                if (rtbAdAdapterCallback != null) {
                    rtbAdAdapterCallback.onPreloadFailed(this, winningContext.getError());
                    if (isPreloadable())
                        adAdapterCallbackDispatcher.dispatchAdPreloadFailed(this, winningContext.getError(), requestContext);
                }
            }
        }

        // cleanUpRtbData is empty here, so winningContext survives preload for later use by
        // loadAd, getWinningRtbData and showAd.
        cleanUpRtbData();
        LOGGER.debug("preload() - Exit");
    }

    /**
     * The preload-requested event is dispatched with the adapter's stored request context. The
     * impression extension, however, comes from the requestContext argument, and no threshold
     * price is passed (the last argument is null).
     */
    private void internalPreload(Context context, RequestContext requestContext) {
        LOGGER.debug("internalPreload() - Entry");
        if (isPreloadable())
            adAdapterCallbackDispatcher.dispatchAdPreloadRequested(this, getRequestContext());
        winningContext = rtbProxy.preLoad(context,
                AdTypes.INTERSTITIAL,
                getAdNetworkName(),
                isIba(),
                adapterPayload,
                appServices,
                creativeSizesUtils.getFullScreenDipSize(context),
                getAdProviderId(),
                adAdapterFactoryImplementation,
                creativeContentType,
                requestContext != null ? requestContext.getRtbImpressionExtension() : null,
                null);
        // Score is the winning price, even when the context carries an error.
        setScore(winningContext.getPrice());
        LOGGER.debug("internalPreload() - Exit");
    }

    /**
     * Returns the cached context only when it reports a valid bid for the given adapter and its
     * provider id. Otherwise it returns null, which loadAd turns into a NO_FILL failure.
     */
    @Override
    public RtbContext getWinningRtbData(AdAdapter adAdapter) {
        RtbContext rtbDataFromCache;
        if (winningContext != null && winningContext.isRtbBidValid(adAdapter.getAdProviderId(), adAdapter)) {
            rtbDataFromCache = winningContext;
        } else {
            rtbDataFromCache = null;
        }
        return rtbDataFromCache;
    }

    @Override
    public RtbContext getWinningContext() {
        return winningContext;
    }

    /**
     * Bidder payloads come straight from the adapter payload given at construction.
     */
    @Override
    public Map<String, RtbBidderPayload> getRtbBidderPayloadMap() {
        return adapterPayload.getBidders();
    }

    /**
     * Takes one of three paths. If the request context carries RTB contexts, one is picked from
     * them. If it carries none and no bid has run yet, a bid round runs in the background. If it
     * carries none but winningContext already exists, the load fails with NO_FILL.
     */
    @Override
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        RtbContext currentRtbContext = null;
        if (getRequestContext() != null && getRequestContext().getRtbContexts() != null && !getRequestContext().getRtbContexts().isEmpty()) {
            // The loop does not break, so the last match wins. Example: with contexts A (renderers
            // {p1}) and B (renderers {p1, p2}) and provider id p1, B is chosen.
            for (RtbContext rtbContext : getRequestContext().getRtbContexts()) {
                if (rtbContext != null &&
                        rtbContext.getBidder() != null &&
                        rtbContext.getBidder().getRendererIds() != null &&
                        rtbContext.getBidder().getRendererIds().contains(getAdProviderId())) {
                    currentRtbContext = rtbContext;
                }
            }
            // The same OTHER failure is reported both when the renderer was cleaned up and when no
            // context listed this provider id as a renderer.
            if (o7InventoryRendererAdapter != null && currentRtbContext != null) {
                // The chosen request context is passed to the renderer but is not stored in
                // winningContext.
                rtbProxy.loadCreative(o7InventoryRendererAdapter, currentRtbContext, activity, RtbInterstitialAdapter.this);
            } else {
                LOGGER.debug("Preload failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.OTHER, "O7InventoryRendererAdapter already cleaned up"));
            }
        } else if (winningContext == null) {
            // The bid request runs on a worker task. The result is then checked, and the creative
            // load started, from a task posted to the main thread.
            taskExecutorService.executeTask(() -> {
                internalPreload(activity, getRequestContext());
                taskExecutorService.executeTaskOnMainThread(() -> {
                    // A bid that returned an error becomes a NO_FILL failure carrying the bid's
                    // error message.
                    if (winningContext.getError() == null) {
                        // Checks the fresh bid against this adapter before loading, so a bid that
                        // is not valid for this provider id yields NO_FILL.
                        RtbContext rtbDataFromCache = getWinningRtbData(RtbInterstitialAdapter.this);
                        if (rtbDataFromCache != null) {
                            if (o7InventoryRendererAdapter != null) {
                                rtbProxy.loadCreative(o7InventoryRendererAdapter, rtbDataFromCache, activity, RtbInterstitialAdapter.this);
                            } else {
                                LOGGER.debug("Preload failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                                invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.OTHER, "O7InventoryRendererAdapter already cleaned up"));
                            }
                        } else {
                            LOGGER.debug("Preload failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                            invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL, "Rtb winning context is null"));
                        }
                    } else {
                        LOGGER.debug("Preload failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                        invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL, winningContext.getError().getErrorMessage()));
                    }
                });
            });

        } else {
            LOGGER.debug("Preload failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
            invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL, "Failed to load ad for RTB renderer."));
        }

        LOGGER.debug("loadAd() - Exit");
    }

    /**
     * Creative load outcomes arrive here because loadAd passes this object as the load callback.
     */
    @Override
    public void onCreativeLoadSuccess() {
        LOGGER.debug("onCreativeLoadSuccess() - Entry");
        invokeAdLoaded();
        LOGGER.debug("onCreativeLoadSuccess() - Exit");
    }

    @Override
    public void onCreativeLoadFailure(AdAdapterLoadErrors adAdapterLoadErrors, String errorMessage) {
        LOGGER.debug("onCreativeLoadFailure() - Entry");
        // The renderer's error category is kept, and its message gains a "CreativeLoadFail - "
        // prefix.
        invokeAdLoadFailed(new AdRequestError(adAdapterLoadErrors, "CreativeLoadFail - " + errorMessage));
        LOGGER.debug("onCreativeLoadFailure() - Exit");
    }

    /**
     * Renders the seat bid of winningContext, which only internalPreload sets. Without it, the
     * method reports an OTHER show failure through the render-failure path and returns.
     */
    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        if (winningContext == null) {
            onCreativeRenderFailure(AdAdapterShowErrors.OTHER, "WinningContext null");
            return;
        }
        // The shown event is invoked before rendering is requested. A successful render later also
        // triggers invokeAdShownCallback.
        invokeAdShown();
        // This object is the render callback, so the success, failure, click and close events come
        // back to the methods below.
        rtbProxy.renderCreative(o7InventoryRendererAdapter, winningContext.getSeatBid(), this);
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public void onCreativeRenderSuccess() {
        LOGGER.debug("onCreativeRenderSuccess() - Entry");
        invokeAdShownCallback();
        LOGGER.debug("onCreativeRenderSuccess() - Exit");
    }

    @Override
    public void onCreativeRenderFailure(AdAdapterShowErrors adAdapterShowErrors, String errorMessage) {
        LOGGER.debug("onCreativeRenderFailure() - Entry");
        invokeAdShowFailed(new AdShowError(adAdapterShowErrors, errorMessage));
        LOGGER.debug("onCreativeRenderFailure() - Exit");
    }

    @Override
    public void onCreativeRenderClicked() {
        LOGGER.debug("onCreativeRenderClicked() - Entry");
        invokeAdClicked();
        LOGGER.debug("onCreativeRenderClicked() - Exit");
    }

    /**
     * Render completion produces no adapter event. Closing is reported separately through
     * onCreativeRenderClosed.
     */
    @Override
    public void onCreativeRenderCompleted() {
    }

    @Override
    public void onCreativeRenderClosed() {
        LOGGER.debug("onCreativeRenderClosed() - Entry");
        // Reports the dismissal with true.
        invokeAdDismissed(true);
        LOGGER.debug("onCreativeRenderClosed() - Exit");
    }

    /**
     * Builds a new map on each call, holding the single key "price_threshold" with the payload's
     * threshold.
     */
    @Override
    public Map<String, Object> getRtbParams() {
        Map<String, Object> rtbParams = new HashMap<>();
        rtbParams.put("price_threshold", adapterPayload.getPriceThreshold());
        return rtbParams;
    }

    /**
     * Uses the same S2S rule as isPreloadable.
     */
    @Override
    public boolean isRtbDataConsumerAdapter() {
        return adAdapterFactoryImplementation != AdAdapterFactoryImpls.S2S;
    }

    /**
     * Left empty, so the cached winning context is kept after preload.
     */
    @Override
    public void cleanUpRtbData() {
    }

    /**
     * This adapter adds no impression extension of its own.
     */
    @Override
    public Map<String, Object> getRtbImpressionExtension(Context context) {
        return null;
    }
}
