/*
 * Runs a real-time-bidding auction for rewarded ads through RtbProxy, loads the winning creative
 * into an O7InventoryRendererAdapter and turns the renderer's callbacks into the base adapter's
 * invoke events. preload applies adapter filters, then internalPreload stores the auction result
 * in winningContext and sets the adapter score to its price. loadAd either takes a bid from the
 * request context whose bidder lists this provider id as a renderer, or, if there are no such
 * contexts and no earlier result, runs the auction on a background task and loads the creative on
 * the main thread. showAd later renders the seat bid held in winningContext. cleanupAdapter clears
 * the renderer, so a load after it fails.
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
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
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

/**
 * Acts as auction runner, as consumer of RTB data and as the load and render callback target
 * passed to RtbProxy, so every creative event comes back through the methods below.
 */
public class RtbRewardedAdapter extends RewardedBaseAdAdapter implements RtbAdAdapter, RtbCreativeLoadCallback, RtbDataConsumerAdapter, RtbCreativeRenderCallback, RtbExtParameters {

    private RtbProxy rtbProxy;
    /**
     * Result of the latest internalPreload, null until the first one. preload, getWinningRtbData,
     * loadAd and showAd all read it, and the empty cleanUpRtbData leaves it in place between
     * calls.
     */
    private RtbContext winningContext;
    private RtbAdapterPayload adapterPayload;
    /**
     * Set to null by cleanupAdapter. Both load paths check it before loading a creative.
     */
    private O7InventoryRendererAdapter o7InventoryRendererAdapter;
    private CreativeSizesUtils creativeSizesUtils;
    private AdAdapterFactoryImpls adAdapterFactoryImplementation;
    private CreativeContentTypes creativeContentType;

    public RtbRewardedAdapter(final String adProviderId,
                              final String adNetworkName,
                              final boolean iba,
                              final int pltv,
                              final RtbAdapterPayload adapterPayload,
                              final List<AdapterFilter> adapterFilters,
                              final AppServices appServices,
                              final TaskExecutorService taskExecutorService,
                              final AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                              final CreativeSizesUtils creativeSizesUtils,
                              final O7InventoryRendererAdapter o7InventoryRendererAdapter,
                              final RtbProxy rtbProxy,
                              final AdAdapterFactoryImpls adAdapterFactoryImplementation,
                              final CreativeContentTypes creativeContentType,
                              final double score) {
        super(adProviderId, adNetworkName, iba, pltv, adapterFilters, appServices, taskExecutorService, adAdapterCallbackDispatcher, score);
        this.adapterPayload = adapterPayload;
        this.creativeSizesUtils = creativeSizesUtils;
        this.rtbProxy = rtbProxy;
        this.o7InventoryRendererAdapter = o7InventoryRendererAdapter;
        this.adAdapterFactoryImplementation = adAdapterFactoryImplementation;
        this.creativeContentType = creativeContentType;
    }

    /*---------------------------------------
     * Rewarded ad implementation
     ---------------------------------------*/


    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");
        // The proxy is cleaned up first. The renderer is then cleaned and dropped, so later loadAd
        // calls report the "already cleaned up" error instead of using it.
        rtbProxy.cleanup();
        if (o7InventoryRendererAdapter != null) {
            o7InventoryRendererAdapter.cleanUp();
        }
        o7InventoryRendererAdapter = null;
    }

    /*---------------------------------------
     * RTB implementation
     ---------------------------------------*/


    private void internalPreload(final Context context, final RequestContext requestContext) {
        LOGGER.debug("internalPreload() - Entry");
        // The preload-requested event is sent only for non-S2S adapters, the same rule used for
        // every dispatcher event in preload.
        if (isPreloadable()) {
            adAdapterCallbackDispatcher.dispatchAdPreloadRequested(this, getRequestContext());
        }

        // Requests a full-screen sized rewarded bid and passes the request's RTB impression
        // extension, or null when there is no request context. The result is used right away
        // without a null check, so preLoad is expected to return a context even on failure, with
        // the cause in getError.
        winningContext = rtbProxy.preLoad(context, AdTypes.REWARDED, getAdNetworkName(), isIba(), adapterPayload, appServices, creativeSizesUtils.getFullScreenDipSize(context), getAdProviderId(), adAdapterFactoryImplementation, creativeContentType, requestContext != null ? requestContext.getRtbImpressionExtension() : null, null);
        // The adapter score becomes the winning bid price, so later ranking sees the auction price
        // and not the score given to the constructor.
        setScore(winningContext.getPrice());
        LOGGER.debug("internalPreload() - Exit");
    }

    @Override
    public boolean isPreloadable() {
        // S2S adapters are not preloadable. For them no dispatcher events are sent from preload or
        // internalPreload.
        return adAdapterFactoryImplementation != AdAdapterFactoryImpls.S2S;
    }

    @Override
    public void preload(final Context context,final RequestContext requestContext, final RtbAdAdapterCallback rtbAdAdapterCallback) {
        LOGGER.debug("preload() - Entry for {} and network: {}", getAdProviderId(), getAdNetworkName());
        // A non-null filter skips the auction entirely, so winningContext keeps whatever an
        // earlier preload left.
        AdapterFilter activeFilter = getActiveAdapterFilter();

        if (activeFilter != null) {
            LOGGER.info(LogMarkers.REWARDED.marker, "Preload filtered for {} - {} - {}, reason: {}", getAdNetworkName(), getAdProviderId(), AdTypes.REWARDED, activeFilter.getFilterReason());
            if (rtbAdAdapterCallback != null) {
                // Without a callback, neither the failure nor the dispatcher event is reported.
                rtbAdAdapterCallback.onPreloadFailed(this, new AdRequestError(AdAdapterLoadErrors.FILTERED, activeFilter.getFilterReason()));
                if (isPreloadable()) {
                    adAdapterCallbackDispatcher.dispatchAdPreloadRequestFiltered(this, activeFilter.getFilterReason(), requestContext);
                }
            }
        } else {
            internalPreload(context, requestContext);

            // A context with no error counts as a successful preload. Its event data goes to the
            // dispatcher.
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

        // cleanUpRtbData is a no-op here, so the result stays available to loadAd and showAd.
        cleanUpRtbData();
        LOGGER.debug("preload() - Exit");
    }

    @Override
    public RtbContext getWinningRtbData(AdAdapter consumerAdAdapter) {
        if (winningContext != null) {
            // Returns the context only when it says the bid is valid for the consumer's provider
            // id. With no preload, or with an invalid bid, the result is null.
            if (winningContext.isRtbBidValid(consumerAdAdapter.getAdProviderId(), consumerAdAdapter)) {
                return winningContext;
            }
        }
        return null;
    }

    @Override
    public RtbContext getWinningContext() {
        return winningContext;
    }

    @Override
    public Map<String, RtbBidderPayload> getRtbBidderPayloadMap() {
        // Bidder payloads come straight from the constructor payload, keyed by the payload's own
        // keys.
        return adapterPayload.getBidders();
    }

    @Override
    public Map<String, Object> getRtbImpressionExtension(final Context context) {
        // This adapter adds no impression extension of its own.
        return null;
    }

    /*---------------------------------------
     * Loading
    ---------------------------------------*/
    @Override
    protected void loadAd(final Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        RtbContext rtbContext = null;

        // When rendering adapter id corresponds to one of the render ids, then get that as RtbContext
        if (getRequestContext() != null && getRequestContext().getRtbContexts() != null) {
            // The loop does not break, so the last matching context wins. With contexts A and B
            // both listing this provider id, B is used.
            for(RtbContext tempRtbContext : getRequestContext().getRtbContexts()) {
                if (tempRtbContext != null && tempRtbContext.getBidder() != null && tempRtbContext.getBidder().getRendererIds() != null && tempRtbContext.getBidder().getRendererIds().contains(getAdProviderId())) {
                    rtbContext = tempRtbContext;
                }
            }

            // A missing renderer and the lack of a matching bid both end with the same OTHER error
            // and the "already cleaned up" message.
            if (o7InventoryRendererAdapter == null || rtbContext == null) {
                LOGGER.debug("Preload failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.OTHER, "O7InventoryRendererAdapter already cleaned up"));
            } else {
                rtbProxy.loadCreative(o7InventoryRendererAdapter, rtbContext, activity, this);
            }
        } else {
            // The adapter runs its own auction only when none has run yet. If winningContext is
            // already set, the else branch reports NO_FILL.
            if (winningContext == null) {
                // The auction runs on the executor's background task. Handling of its result is
                // moved to the main thread before the creative is loaded.
                taskExecutorService.executeTask(() -> {
                    internalPreload(activity, getRequestContext());
                    taskExecutorService.executeTaskOnMainThread(() -> {
                            if (winningContext.getError() == null) {
                                // This local shadows the field. It holds the field's value only if
                                // getWinningRtbData accepts the bid for this adapter, and null
                                // otherwise, which leads to NO_FILL.
                                RtbContext winningContext = getWinningRtbData(this);
                                if (winningContext != null) {
                                    if (o7InventoryRendererAdapter != null) {
                                        rtbProxy.loadCreative(o7InventoryRendererAdapter, winningContext, activity, this);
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
                                // The auction error's message becomes the NO_FILL reason.
                                invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL, winningContext.getError().getErrorMessage()));
                            }
                    });
                });
            } else {
                LOGGER.debug("Preload failed for {} and network: {}", getAdProviderId(), getAdNetworkName());
                invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL, "Failed to load ad for RTB renderer."));
            }
        }

        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    public void onCreativeLoadSuccess() {
        LOGGER.debug("onCreativeLoadSuccess() - Entry");
        // The renderer reports a finished creative load, which marks the ad as loaded in the base
        // adapter.
        invokeAdLoaded();
        LOGGER.debug("onCreativeLoadSuccess() - Exit");
    }

    @Override
    public void onCreativeLoadFailure(AdAdapterLoadErrors errorCode, String errorMessage) {
        LOGGER.debug("onCreativeLoadFailure() - Entry");
        // The error code is kept and the message gets a "CreativeLoadFail - " prefix, so "timeout"
        // becomes "CreativeLoadFail - timeout".
        invokeAdLoadFailed(new AdRequestError(errorCode, "CreativeLoadFail - " + errorMessage));
        LOGGER.debug("onCreativeLoadFailure() - Exit");
    }

    /*---------------------------------------
     * Showing
    ---------------------------------------*/

    @Override
    protected void showAd(final Activity activity) {
        LOGGER.debug("showAd() - Entry");
        if (winningContext == null) {
            // With no auction result, the render-failure callback reports OTHER and nothing is
            // rendered.
            onCreativeRenderFailure(AdAdapterShowErrors.OTHER, "WinningContext null");
            return;
        } else {
            // The shown event is raised before rendering starts. onCreativeRenderSuccess later
            // raises the separate shown callback.
            invokeAdShown();
            // Only the seat bid of the stored result is rendered, and this adapter receives the
            // render callbacks.
            rtbProxy.renderCreative(o7InventoryRendererAdapter, winningContext.getSeatBid(), this);
        }
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public void onCreativeRenderSuccess() {
        LOGGER.debug("onCreativeRenderSuccess() - Entry");
        invokeAdShownCallback();
        LOGGER.debug("onCreativeRenderSuccess() - Exit");
    }

    @Override
    public void onCreativeRenderFailure(AdAdapterShowErrors errorCode, String errorMessage) {
        LOGGER.debug("onCreativeRenderFailure() - Entry");
        invokeAdShowFailed(new AdShowError(errorCode, errorMessage));
        LOGGER.debug("onCreativeRenderFailure() - Exit");
    }

    @Override
    public void onCreativeRenderClicked() {
        LOGGER.debug("onCreativeRenderClicked() - Entry");
        invokeAdClicked();
        LOGGER.debug("onCreativeRenderClicked() - Exit");
    }

    @Override
    public void onCreativeRenderClosed() {
        LOGGER.debug("onCreativeRenderClosed() - Entry");
        // Closing the renderer always reports the dismissal with true.
        invokeAdDismissed(true);
        LOGGER.debug("onCreativeRenderClosed() - Exit");
    }

    @Override
    public void onCreativeRenderCompleted() {
        LOGGER.debug("onCreativeRenderCompleted() - Entry");
        // The completion event is passed on as the renderer reports it, apart from the close
        // event.
        invokeAdCompleted();
        LOGGER.debug("onCreativeRenderCompleted() - Exit");
    }

    @Override
    public boolean isRtbDataConsumerAdapter() {
        // Same rule as isPreloadable: S2S adapters do not consume RTB data.
        return adAdapterFactoryImplementation != AdAdapterFactoryImpls.S2S;
    }

    @Override
    public void cleanUpRtbData() {
    }

    @Override
    public Map<String, Object> getRtbParams() {
        // A new map is built on each call with a single entry, the payload's price threshold under
        // "price_threshold".
        Map<String, Object> rtbParams = new HashMap<>();
        rtbParams.put("price_threshold", adapterPayload.getPriceThreshold());
        return rtbParams;
    }
}
