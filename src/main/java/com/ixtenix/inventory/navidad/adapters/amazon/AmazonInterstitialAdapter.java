/*
 * Runs an interstitial header-bidding preload against the Amazon SDK through AmazonProxy and turns
 * the bid into an RtbContext that an auction can read; it never loads or shows an ad itself.
 * preload checks adapter filters, initializes the proxy, and then preloadAd hands the SDK request
 * to the task executor and blocks the calling thread on a condition. That thread is released by
 * the DTB callback, by an executor failure or timeout, or by the wait's own timeout. The callback
 * fills rtbContext with the bidder payload, targeting params and price, or with an error, and
 * reports through both the RTB callback and the dispatcher. rtbContext is shared state that
 * getWinningRtbData and getWinningContext read later.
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
import com.ixtenix.inventory.navidad.core.common.TaskExecutorCallback;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorServiceContext;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.logging.LogMarkers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AmazonInterstitialAdapter extends InterstitialBaseAdAdapter implements RtbAdAdapter, TaskExecutorCallback<Void> {

    /**
     * This lock and condition pair lets preloadAd wait for the SDK result, and preloadCompleted
     * signals it.
     */
    private Lock hbPreloadLock = new ReentrantLock();
    private Condition hbPreloadCondition = hbPreloadLock.newCondition();

    private final AmazonPayloadData adapterPayload;

    private final AmazonPlacementData adapterPlacements;

    private RtbAdAdapterCallback rtbAdAdapterCallback;

    private RtbContext rtbContext;

    private final AmazonProxy amazonProxy;
    private final AmazonErrorMapper errorMapper;

    private RequestContext requestContext;

    /**
     * This callback is passed to loadInterstitialAd. Both branches end in preloadCompleted, so the
     * thread waiting in preloadAd wakes as soon as a result arrives instead of running out the
     * timeout.
     */
    private DTBAdCallback dtbAdCallback = new DTBAdCallback() {
        @Override
        public void onSuccess(DTBAdResponse dtbAdResponse) {
            LOGGER.debug("DTBAdCallback.onSuccess() - Entry");
            LOGGER.info(LogMarkers.getFor(AdTypes.INTERSTITIAL),
                    "Preload completed successfully for {} - {} - {}",
                    getAdNetworkName(),
                    getAdProviderId(),
                    AdTypes.INTERSTITIAL.getId());
            // A fresh RtbContext replaces the previous one on each result, so getWinningContext
            // and getWinningRtbData reflect only the latest preload.
            rtbContext = new RtbContext();
            // The bidder config is looked up by this adapter's provider id. A missing entry turns
            // a successful bid into an SDK_INTERNAL_ERROR failure.
            RtbBidderPayload rtbBidderPayload = adapterPayload.getBidders().get(getAdProviderId());
            if (rtbBidderPayload == null) {
                dispatchError(rtbContext, new AdRequestError(AdAdapterLoadErrors.SDK_INTERNAL_ERROR,
                        "No configuration found for rendering."));
            } else {
                rtbContext.setBidder(rtbBidderPayload);
                rtbContext.addCustomTargetingList(dtbAdResponse.getDefaultDisplayAdsRequestCustomParams());
                // The proxy derives the price from the SDK's custom params, and the same value
                // becomes both the context price and the adapter score used in ranking.
                final double price = amazonProxy.getPrice(dtbAdResponse.getDefaultDisplayAdsRequestCustomParams(), AdTypes.INTERSTITIAL);
                rtbContext.setPrice(price);
                setScore(price);
                // Multi-valued params are flattened for the dispatcher; for example, a key mapped
                // to ["a","b"] becomes "a,b".
                Map<String, String> targetingKeywordsMap = new HashMap<>();
                for (Map.Entry<String, List<String>> entry : dtbAdResponse.getDefaultDisplayAdsRequestCustomParams()
                        .entrySet()) {
                    String value = TextUtils.join(",", entry.getValue());
                    targetingKeywordsMap.put(entry.getKey(), value);
                }
                //Mark interstitial as preloaded
                if (rtbAdAdapterCallback != null) {
                    rtbAdAdapterCallback.onPreloaded(AmazonInterstitialAdapter.this);
                    adAdapterCallbackDispatcher.dispatchAdPreloaded(
                            AmazonInterstitialAdapter.this,
                            targetingKeywordsMap,
                            requestContext);
                }
            }
            preloadCompleted();
            LOGGER.debug("DTBAdCallback.onSuccess() - Exit");
        }

        @Override
        public void onFailure(AdError adError) {
            LOGGER.debug("DTBAdCallback.onFailure() - Entry: {}", adError.getMessage());
            rtbContext = new RtbContext();
            // The SDK error code is converted to a string so the mapper can translate it into an
            // AdRequestError.
            AdRequestError adRequestError = errorMapper
                    .mapError(adError.getCode().toString(), adError.getMessage());
            dispatchError(rtbContext, adRequestError);
            // The reason and message logged here are read back from rtbContext, which
            // dispatchError has just filled.
            LOGGER.info(LogMarkers.getFor(AdTypes.INTERSTITIAL),
                    "Preload failed for {} - {} - {} - error: {} - {}",
                    getAdNetworkName(),
                    getAdProviderId(),
                    AdTypes.INTERSTITIAL.getId(),
                    rtbContext.getError().getAdAdapterLoadError().getReason(),
                    rtbContext.getError().getErrorMessage());
            preloadCompleted();
            LOGGER.debug("DTBAdCallback.onFailure() - Exit");
        }
    };

    /**
     * The placement and payload maps are parsed into typed data once, here, and every preload
     * reuses them.
     */
    public AmazonInterstitialAdapter(String adNetworkName,
                                     String providerId,
                                     boolean enabled,
                                     int priority,
                                     Map<String, String> placementMap,
                                     Map<String, Object> payloadMap,
                                     List<AdapterFilter> adapterFilters,
                                     AppServices appServices,
                                     TaskExecutorService hbPreloadExecutorService,
                                     AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                                     AmazonProxy amazonProxy,
                                     double defaultScore) {

        super(adNetworkName,
                providerId,
                enabled,
                priority,
                adapterFilters,
                appServices,
                hbPreloadExecutorService,
                adAdapterCallbackDispatcher,
                defaultScore);
        this.adapterPlacements = Util.parseMapToClass(placementMap, AmazonPlacementData.class);
        this.adapterPayload = Util.parseMapToClass(payloadMap, AmazonPayloadData.class);
        this.amazonProxy = amazonProxy;
        this.errorMapper = new AmazonErrorMapper();
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");
    }

    /**
     * Every load attempt reports NO_FILL immediately, because the bid is obtained only through
     * preload.
     */
    @Override
    protected void loadAd(Activity activity) {
        //noop
        LOGGER.debug("loadAd() - Entry");
        invokeAdLoadFailed(
                new AdRequestError(AdAdapterLoadErrors.NO_FILL, "Skipped since we do everything in 'preload'"));
        LOGGER.debug("loadAd() - Exit");
    }

    /**
     * Every show attempt reports failure, because rendering is left to another SDK.
     */
    @Override
    protected void showAd(Activity activity) {
        //noop: ad is rendered via another sdk
        LOGGER.debug("showAd() - Entry");
        invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.OTHER, "No implementation. Should be rendered via other sdk."));
        LOGGER.debug("showAd() - Exit");
    }

    /**
     * The callback and request context are stored first, because the DTB callback and
     * dispatchError read these fields later. The filtered path reports FILTERED and returns
     * without initializing the proxy or waiting.
     */
    @Override
    public void preload(Context context, RequestContext requestContext,
                        RtbAdAdapterCallback rtbAdAdapterCallback) {
        this.rtbAdAdapterCallback = rtbAdAdapterCallback;
        this.requestContext = requestContext;

        AdapterFilter matchingAdapterFilter = getActiveAdapterFilter();
        if (matchingAdapterFilter != null) {
            LOGGER.info("Preload filtered for {} - {} - {}, reason: {}",
                    getAdNetworkName(),
                    getAdProviderId(),
                    AdTypes.INTERSTITIAL,
                    matchingAdapterFilter.getFilterReason());
            if(rtbAdAdapterCallback != null) {
                rtbAdAdapterCallback
                        .onPreloadFailed(this, new AdRequestError(AdAdapterLoadErrors.FILTERED,
                                matchingAdapterFilter.getFilterReason()));
                adAdapterCallbackDispatcher
                        .dispatchAdPreloadRequestFiltered(this, matchingAdapterFilter.getFilterReason(), requestContext);
            }
        } else {
            // The proxy is initialized on each unfiltered preload with the app key and the
            // test-mode flag from the payload.
            amazonProxy.init(adapterPlacements.getAppKey(), context, adapterPayload.isTestMode());

            // isPreloadable returns true in this class, so the requested event is dispatched on
            // each unfiltered preload.
            if(isPreloadable()) {
                adAdapterCallbackDispatcher.dispatchAdPreloadRequested(this, requestContext);
            }
            preloadAd();
        }

    }

    /**
     * The lock is taken before the task is submitted. A callback arriving on another thread then
     * blocks in preloadCompleted until await releases the lock, so its signal is not lost.
     */
    private void preloadAd() {
        hbPreloadLock.lock();
        try {
            LOGGER.debug("Preload executeTask");
            taskExecutorService.executeTask(() -> {
                LOGGER.debug("Preload loadInterstitialAd");
                LOGGER.info(LogMarkers.getFor(AdTypes.INTERSTITIAL),
                        "Preload started for {} - {} - {}",
                        getAdNetworkName(),
                        getAdProviderId(),
                        AdTypes.INTERSTITIAL.getId());
                amazonProxy.loadInterstitialAd(adapterPlacements.getApsSlotUuid(), dtbAdCallback);
                return null;
            }, this, getAdapterLoadTimeoutMillis(), null);

            // await returns false when the timeout elapses without a signal. Both outcomes only
            // log, and results reach callers through the callbacks, not through this method. For
            // example, a 3000 ms load timeout blocks the caller for about 3000 ms at most.
            boolean completedOK =
                    hbPreloadCondition.await(getAdapterLoadTimeoutMillis(), TimeUnit.MILLISECONDS);
            if (completedOK) {
                LOGGER.debug("Preload completed");
            } else {
                LOGGER.debug("Preload failed");
            }
        } catch (InterruptedException e) {
            LOGGER.error("Preload InterruptedException", e);
            preloadCompleted();
        } finally {
            this.hbPreloadLock.unlock();
        }
    }

    /**
     * The error is stored in the context before anyone is notified, so later readers of rtbContext
     * see it. Listeners are told only when an RTB callback was supplied.
     */
    private void dispatchError(RtbContext rtbContext, AdRequestError adRequestError) {
        rtbContext.setError(adRequestError);
        if (rtbAdAdapterCallback != null) {
            rtbAdAdapterCallback.onPreloadFailed(this, rtbContext.getError());
            adAdapterCallbackDispatcher.dispatchAdPreloadFailed(
                    this,
                    rtbContext.getError(),
                    requestContext);
        }
    }

    @Override
    public RtbContext getWinningRtbData(AdAdapter auctionedAdapter) {
        if(rtbContext != null) {
            return amazonProxy.isRtbBidValid(auctionedAdapter.getAdProviderId(), rtbContext);
        }
        return null;
    }


    @Override
    public RtbContext getWinningContext() {
        return rtbContext;
    }


    @Override
    public void cleanUpRtbData() {

    }

    @Override
    public boolean isPreloadable() {
        return true;
    }

    @Override
    public Map<String, RtbBidderPayload> getRtbBidderPayloadMap() {
        return adapterPayload.getBidders();
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // Filters are matched on the network name and the current request's ad unit id.
        return new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }

    private void preloadCompleted() {
        // The lock is held because a ReentrantLock condition can only be signaled by the lock's
        // owner; signaling without it throws IllegalMonitorStateException.
        hbPreloadLock.lock();
        try {
            hbPreloadCondition.signal();
        } finally {
            hbPreloadLock.unlock();
        }
    }

    @Override
    public void onComplete(Void value, TaskExecutorServiceContext taskExecutorServiceContext) {
        LOGGER.debug("onComplete");
    }

    @Override
    public void onFailure(Throwable throwable, TaskExecutorServiceContext taskExecutorServiceContext) {
        LOGGER.debug("onFailure");
        preloadCompleted();
    }

    @Override
    public void onTimeout(TaskExecutorServiceContext taskExecutorServiceContext) {
        LOGGER.debug("onTimeout");
        preloadCompleted();
    }

    /**
     * This exposes the same callback instance that preloadAd passes to the SDK, so results
     * delivered through it update this adapter's state.
     */
    public DTBAdCallback getDtbAdCallback() {
        return dtbAdCallback;
    }
}
