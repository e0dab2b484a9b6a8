/*
 * Obtains Amazon banner bids through a blocking preload instead of loading or rendering ads
 * itself: loadAd and getAdView report failure straight away. preload checks filters, initialises
 * the proxy and records the request. preloadAd then submits an executor task that asks the proxy
 * for a banner with dtbAdCallback and blocks on a condition until signalled or timed out. The SDK
 * callback builds a fresh RtbContext holding the bidder, targeting and price, or holding an error,
 * and notifies listeners. Every SDK outcome, executor failure or timeout calls preloadCompleted to
 * release the waiting thread. The stored RtbContext is what getWinningRtbData and
 * getWinningContext later read.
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
import com.ixtenix.inventory.navidad.core.common.TaskExecutorCallback;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorServiceContext;
import com.ixtenix.inventory.navidad.core.selection.RequestContext;
import com.ixtenix.inventory.navidad.logging.LogMarkers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@SuppressWarnings("TryFinallyCanBeTryWithResources")
class AmazonBannerAdapter extends BannerBaseAdAdapter implements RtbAdAdapter, TaskExecutorCallback<Void> {

    private final AmazonPlacementData adapterPlacements;
    private final AmazonPayloadData adapterPayload;
    private final AmazonErrorMapper errorMapper;

    /**
     * The lock and condition pair lets the preloading thread wait for results that arrive on other
     * threads.
     */
    private Lock hbPreloadLock = new ReentrantLock();
    private Condition hbPreloadCondition = hbPreloadLock.newCondition();

    /**
     * Null until the first SDK callback; each callback then replaces it, holding either a priced
     * bid or an error.
     */
    private RtbContext rtbContext;

    /**
     * May be null, in which case results are stored but no preload notifications are sent.
     */
    private RtbAdAdapterCallback rtbAdAdapterCallback;

    private final AmazonProxy amazonProxy;

    /**
     * Stored in preload so that the asynchronous callbacks can pass it on to dispatcher events.
     */
    private RequestContext requestContext;

    public AmazonBannerAdapter(String adProviderId,
                               String sdkId,
                               boolean adapterFilteringEnabled,
                               int adapterLoadTimeoutSecs,
                               int bannerReloadIntervalSecs,
                               int bannerRefreshIntervalSecs,
                               Map<String, String> placements,
                               Map<String, Object> payload,
                               List<AdapterFilter> adapterFilters,
                               AppServices appServices,
                               TaskExecutorService taskExecutorService,
                               AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                               AmazonProxy amazonProxy,
                               double internalScore) {

        super(adProviderId, sdkId, adapterFilteringEnabled, adapterLoadTimeoutSecs, bannerReloadIntervalSecs, bannerRefreshIntervalSecs, adapterFilters, appServices, taskExecutorService,
                adAdapterCallbackDispatcher, internalScore);

        // Turns the untyped config maps into typed placement and payload objects once, at
        // construction.
        this.adapterPlacements = Util.parseMapToClass(placements, AmazonPlacementData.class);
        this.adapterPayload = Util.parseMapToClass(payload, AmazonPayloadData.class);

        this.amazonProxy = amazonProxy;
        this.errorMapper = new AmazonErrorMapper();
    }

    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Entry");
    }

    @Override
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");

        // Always fails with NO_FILL, because the bid is obtained only through preload.
        invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL, "Skipped since we do everything in 'preload'"));

        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected View getAdView() {
        LOGGER.debug("getAdView() - Entry");

        // Reports a show failure and returns null, since the ad is not drawn by this adapter.
        invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.OTHER, "No implementation. Should be rendered via other sdk."));

        LOGGER.debug("getAdView() - Exit");
        return null;
    }

    @Override
    public void preload(Context context, RequestContext requestContext, RtbAdAdapterCallback rtbAdAdapterCallback) {
        LOGGER.debug("preload() - Entry");

        this.rtbAdAdapterCallback = rtbAdAdapterCallback;
        this.requestContext = requestContext;
        // A non-null filter means this preload is skipped: the SDK is never called and the caller
        // gets a FILTERED failure carrying the filter's reason.
        AdapterFilter filter = getActiveAdapterFilter();
        if (filter != null) {
            LOGGER.info("Preload filtered for {} - {} - {}, reason: {}", getAdNetworkName(), getAdProviderId(), AdTypes.BANNER, filter.getFilterReason());

            if (rtbAdAdapterCallback != null) {
                rtbAdAdapterCallback.onPreloadFailed(this, new AdRequestError(AdAdapterLoadErrors.FILTERED, filter.getFilterReason()));
                adAdapterCallbackDispatcher.dispatchAdPreloadRequestFiltered(this, filter.getFilterReason(), requestContext);
            }
        } else {
            // Runs before every unfiltered preload, with the app key from placements and the
            // test-mode flag from the payload.
            amazonProxy.init(adapterPlacements.getAppKey(), context, adapterPayload.isTestMode());

            //count requests as soon as they start
            if (isPreloadable()) {
                // isPreloadable always returns true here, so every unfiltered preload is counted
                // before any result is known.
                adAdapterCallbackDispatcher.dispatchAdPreloadRequested(this, requestContext);
            }

            // Blocks the calling thread until a result or failure signals, or until the load
            // timeout passes.
            preloadAd();
        }

        LOGGER.debug("preload() - Exit");
    }

    private void preloadAd() {
        // Holding the lock from before the task is submitted until await releases it means another
        // thread's signal cannot slip in before the wait begins.
        hbPreloadLock.lock();
        try {
            // The task only issues the request and returns; the bid itself arrives later through
            // dtbAdCallback.
            Callable<Void> task = () -> {
                LOGGER.debug("Preload loadBannerAd");

                LOGGER.info(LogMarkers.getFor(AdTypes.BANNER), "Preload started for {} - {} - {}", getAdNetworkName(), getAdProviderId(), AdTypes.BANNER.getId());

                amazonProxy.loadBannerAd(adapterPlacements.getApsSlotUuid(),
                        dtbAdCallback,
                        BannerAdSizes.NORMAL.widthDp,
                        BannerAdSizes.NORMAL.heightDp);

                return null;
            };

            LOGGER.debug("Preload executeTask");
            // The executor gets the same timeout, so a hung task reaches onTimeout, which signals
            // the waiter.
            taskExecutorService.executeTask(task, this, getAdapterLoadTimeoutMillis(), null);

            // Returns true when signalled and false when the time runs out; both paths only log,
            // because results and errors are reported by the callbacks.
            if (hbPreloadCondition.await(getAdapterLoadTimeoutMillis(), TimeUnit.MILLISECONDS)) {
                LOGGER.debug("Preload completed");
            } else {
                LOGGER.debug("Preload failed");
            }
        } catch (InterruptedException e) {
            LOGGER.error("Preload InterruptedException", e);
            // The lock is still held here and is reentrant, so preloadCompleted can take it again
            // and signal any other waiter.
            preloadCompleted();
        } finally {
            hbPreloadLock.unlock();
        }
    }

    /**
     * Dispatch error to ad adapter
     */
    private void dispatchError(RtbContext rtbContext, AdRequestError error) {
        // The error is stored on the context first, so getWinningContext exposes it even when no
        // callback is registered.
        rtbContext.setError(error);
        if (rtbAdAdapterCallback != null) {
            rtbAdAdapterCallback.onPreloadFailed(this, rtbContext.getError());
            adAdapterCallbackDispatcher.dispatchAdPreloadFailed(this, rtbContext.getError(), requestContext);
        }
    }

    @Override
    public void cleanUpRtbData() {
        // nop
    }

    @Override
    public boolean isPreloadable() {
        // A fixed true, so preload always records the request.
        return true;
    }

    @Override
    public RtbContext getWinningRtbData(AdAdapter adapter) {
        // Null before any SDK callback. Otherwise the proxy decides validity, using the provider
        // id of the adapter passed in rather than this one's.
        if (rtbContext != null) {
            return amazonProxy.isRtbBidValid(adapter.getAdProviderId(), rtbContext);
        }
        return null;
    }

    @Override
    public RtbContext getWinningContext() {
        // Returns the raw context, which may be null or may hold an error instead of a bid.
        return rtbContext;
    }

    @Override
    public Map<String, RtbBidderPayload> getRtbBidderPayloadMap() {
        return adapterPayload.getBidders();
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // The ad unit comes from the base class request context, not from the field set in
        // preload.
        return new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }

    private void preloadCompleted() {
        // Condition.signal may only be called while holding its lock, so the lock is taken even
        // though nothing else is changed.
        hbPreloadLock.lock();

        try {
            // Wakes one waiter. When no thread is waiting, for example after the wait has already
            // timed out, the call has no further effect.
            hbPreloadCondition.signal(); // Continue preloadAd
        } finally {
            hbPreloadLock.unlock();
        }
    }

    /**
     * Task executor
     */

    @Override
    public void onComplete(Void v, TaskExecutorServiceContext context) {
        // Does not signal, because a finished task only means the request was sent; the real
        // completion comes through dtbAdCallback.
        LOGGER.debug("onComplete");
    }

    @Override
    public void onFailure(Throwable t, TaskExecutorServiceContext context) {
        LOGGER.debug("onFailure");
        // A task that threw releases the waiting preload at once instead of leaving it until the
        // timeout.
        preloadCompleted();
    }

    @Override
    public void onTimeout(TaskExecutorServiceContext context) {
        LOGGER.debug("onTimeout");
        preloadCompleted();
    }

    /**
     * Created with the adapter, so it can read and write this instance's rtbContext, score and
     * callbacks.
     */
    private DTBAdCallback dtbAdCallback = new DTBAdCallback() {

        @Override
        public void onSuccess(DTBAdResponse response) {
            LOGGER.debug("DTBAdCallback.onSuccess() - Entry");

            LOGGER.info(LogMarkers.getFor(AdTypes.BANNER), "Preload completed successfully for {} - {} - {}", getAdNetworkName(), getAdProviderId(), AdTypes.BANNER.getId());

            // A fresh context per response, so an older bid or error is never kept alongside a new
            // one.
            rtbContext = new RtbContext();
            // The bidder is looked up by this adapter's provider id. With no entry, the preload
            // fails as SDK_INTERNAL_ERROR and no price or score is set.
            RtbBidderPayload bidder = adapterPayload.getBidders().get(getAdProviderId());
            if (bidder == null) {
                dispatchError(rtbContext, new AdRequestError(AdAdapterLoadErrors.SDK_INTERNAL_ERROR, "No configuration found for rendering."));
            } else {
                rtbContext.setBidder(bidder);
                rtbContext.addCustomTargetingList(response.getDefaultDisplayAdsRequestCustomParams());
                // The price comes from the same custom parameters used for targeting and also
                // becomes the adapter score, so ranking follows the bid.
                double price = amazonProxy.getPrice(response.getDefaultDisplayAdsRequestCustomParams(), AdTypes.BANNER);
                rtbContext.setPrice(price);
                AmazonBannerAdapter.this.setScore(price);

                // map for PreloadSuccess event
                Map<String, String> keywords = new HashMap<>();
                // Flattens each list-valued parameter for the preloaded event; for example, key
                // "k" with values ["a", "b"] becomes "k" -> "a,b".
                for (Map.Entry<String, List<String>> entry : response.getDefaultDisplayAdsRequestCustomParams().entrySet())
                {
                    String value = TextUtils.join(",", entry.getValue());
                    keywords.put(entry.getKey(), value);
                }

                if (rtbAdAdapterCallback != null) {
                    rtbAdAdapterCallback.onPreloaded(AmazonBannerAdapter.this);
                    adAdapterCallbackDispatcher.dispatchAdPreloaded(AmazonBannerAdapter.this, keywords, requestContext);
                }
            }

            // Runs whether or not a bidder was found, so the waiting preload is always released on
            // a response.
            preloadCompleted();

            LOGGER.debug("DTBAdCallback.onSuccess() - Exit");
        }

        @Override
        public void onFailure(AdError adError) {
            LOGGER.debug("DTBAdCallback.onFailure() - Entry: {}", adError.getMessage());

            rtbContext = new RtbContext();
            // The SDK code is passed as a string together with the message for mapping into a load
            // error.
            AdRequestError error = errorMapper.mapError(
                    adError.getCode().toString(),
                    adError.getMessage());
            dispatchError(rtbContext, error);

            // Reads the reason and message back from the context, where dispatchError stored the
            // mapped error.
            LOGGER.info(LogMarkers.getFor(AdTypes.BANNER), "Preload failed for {} - {} - {} - error: {} - {}", getAdNetworkName(), getAdProviderId(), AdTypes.BANNER.getId(),
                    rtbContext.getError().getAdAdapterLoadError().getReason(),
                    rtbContext.getError().getErrorMessage());

            // Releases the waiting preload after failures too, so it does not sit until the
            // timeout.
            preloadCompleted();

            LOGGER.debug("DTBAdCallback.onFailure() - Exit");
        }
    };

    /**
     * Exposes the same callback instance that preloadAd hands to the proxy.
     */
    public DTBAdCallback getDtbAdCallback() {
        return dtbAdCallback;
    }
}
