/*
 * Runs a waterfall selection in which preloadable RTB adapters are preloaded first, one at a time,
 * and their winning bids then re-price the waterfall. iterateAdapters submits each preload to the
 * task executor and waits for it. The onPreloaded callback stores the results in the RTB storage
 * controller. The highest-scoring stored result then gives its price to every adapter named among
 * its bidder's renderer ids, and the list is re-sorted before the base waterfall runs it.
 * Data-consumer adapters get the matching winning RTB data in their request context, a load sends
 * LOAD notifications and expires the bids it used, and startSelector ends by sending MISS
 * notifications for bids still stored. The preload lock, its condition and two counters are shared
 * between the preloading thread and the executor callbacks.
 */
package com.ixtenix.inventory.navidad.core.selection;

import android.app.Activity;

import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapterCallback;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbDataConsumerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationReason;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.common.AdSelectorResults;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorCallback;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorServiceContext;
import com.ixtenix.inventory.navidad.core.selection.conditions.StopCondition;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;
import com.ixtenix.inventory.navidad.core.selection.context.SelectorControllerContext;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.comparators.BestAdAdapterScoreComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseHybridDynamicWaterfallAdSelector<T extends AdUnitResult<V>, V extends AdAdapter>
        extends BaseWaterfallAdSelector<T, V> implements RtbAdAdapterCallback<V>, TaskExecutorCallback<Void> {

    //Constants
    private static final long HB_PRELOAD_TIMEOUT_MILLIS = 30 * 1000;
    /**
     * Holds the preloaded RTB results; onPreloaded adds to it, and the lookups below read it and
     * expire its entries per selection.
     */
    private AdStorageController<T> rtbAdStorageController;
    private RtbNotificationHandler notificationHandler;
    private RtbSelectorUtil rtbSelectorUtil;
    /**
     * Score of the adapter most recently passed to loadAd, sent as the EC price on every
     * notification; null until loadAd first runs.
     */
    private Double clearingPrice;

    /**
     * Guards the two counters and lets preloadRtbAdapters wait on hbPreloadCondition while
     * executor callbacks report completion.
     */
    private Lock hbPreloadLock = new ReentrantLock();
    private Condition hbPreloadCondition = hbPreloadLock.newCondition();
    /**
     * Tasks submitted and completions received during the current preloadRtbAdapters call; both
     * are reset at its start and compared in preloadAdapterCompleted.
     */
    private int preloadCalledCount = 0;
    private int preloadCompletedCount = 0;

    public BaseHybridDynamicWaterfallAdSelector(final AdStorageController<T> rtbAdStorageController, final TaskExecutorService taskExecutorService,
                                                final int adSelectorId, final RtbSelectorUtil rtbSelectorUtil, final RtbNotificationHandler notificationHandler) {
        super(taskExecutorService, adSelectorId);
        this.notificationHandler = notificationHandler;
        this.rtbAdStorageController = rtbAdStorageController;
        this.rtbSelectorUtil = rtbSelectorUtil;
    }

    /**
     * Every mediation selector should start here
     */
    @Override
    public AdSelectorResults startSelector(final Activity activity, final List<AdAdapter> adapters, final List<StopCondition> forcedStopConditions,
                                           final AdStorageController adStorageController, final AppServices appServices, final SelectorControllerContext selectorControllerContext) throws InterruptedException {

        // Notifications and expiry run only after the base selection returns, so any bid still
        // stored then was not expired by adLoaded.
        AdSelectorResults results = super.startSelector(activity, adapters, forcedStopConditions, adStorageController, appServices, selectorControllerContext);

        handlePreloadableMissNotifications();

        // A selection id of 0 skips the expiry; otherwise this selection's RTB results are expired
        // with a null adapter id instead of one adapter's id.
        if(selectorControllerContext.getSelectionId() != 0) {
            rtbAdStorageController.expireAdResultForSelection(selectorControllerContext.getSelectionId(), null);
        }

        return results;
    }

    @Override
    protected RequestContext getRequestContext(final AdAdapter currentAdapter, final SelectionContext selectionContext,
                                               final SelectorControllerContext controllerContext, final int iteration) {

        // Built with the selector's ad unit type; RTB fields are added only for adapters that
        // declare themselves RTB data consumers.
        final RequestContext.RequestContextBuilder requestContextBuilder = new RequestContext.RequestContextBuilder(selectionContext, iteration, getAdSelectorType().getAdUnitType());

        if(currentAdapter instanceof RtbDataConsumerAdapter && ((RtbDataConsumerAdapter)currentAdapter).isRtbDataConsumerAdapter()) {
            requestContextBuilder.isRtbDataConsumer(true);
            // Takes the stored RTB adapter with the highest score whose winning bidder lists this
            // provider id as a renderer; with none, the context keeps the consumer flag but no RTB
            // data.
            RtbAdAdapter rtbAdAdapter = getPreloadedRTBAdAdapter(currentAdapter);
            if(rtbAdAdapter != null) {
                requestContextBuilder.rtbContext(rtbAdAdapter.getWinningRtbData(currentAdapter));
            }
        }

        return requestContextBuilder.build();
    }

    @Override
    protected boolean loadAd(final AdAdapter adapter, final SelectionContext selectionContext, final SelectorControllerContext controllerContext,
                             final Activity activity, int iteration) throws InterruptedException {

        // Recorded before delegating, so notifications sent from here on carry this adapter's
        // score as the EC price, including the MISS pass at the end of startSelector.
        clearingPrice = adapter.getScore();
        return super.loadAd(adapter, selectionContext, controllerContext, activity, iteration);
    }

    /**
     * Ad loaded callback. Sends load notifications for the request's RtbContexts, if they exist,
     * and expires the stored preloaded results of the RTB adapters those contexts refer to.
     *
     * @param adUnitResult loaded ad adapter.
     */
    @Override
    public void adLoaded(final V adUnitResult) {

        LOGGER.info("Ad loaded: {}", adUnitResult.getAdProviderId());

        // Ads loaded without RTB contexts skip notification and expiry and go straight to the base
        // callback.
        if(adUnitResult.getRequestContext() != null && adUnitResult.getRequestContext().getRtbContexts() != null) {

            final RequestContext requestContext = adUnitResult.getRequestContext();
            final List<RtbContext> rtbDataContexts = requestContext.getRtbContexts();

            // The provider id of the loaded ad becomes the renderer id on each context before the
            // LOAD notification is sent.
            handlePreloadableNotifications(RtbNotificationReason.LOAD, rtbDataContexts, adUnitResult.getAdProviderId());

            for(RtbContext rtbDataContext : rtbDataContexts) {
                // Only results of RTB adapters named by a context are expired; contexts without an
                // adapter id are skipped.
                if(rtbDataContext.getRtbAdAdapterId() != null) {
                    rtbAdStorageController.expireAdResultForSelection(requestContext.getSelectionId(), rtbDataContext.getRtbAdAdapterId());
                }
            }
        }

        super.adLoaded(adUnitResult);
    }

    @Override
    protected List<StopCondition> iterateAdapters(final List<AdAdapter> adapters, final Activity activity, final SelectionContext selectionContext, final SelectorControllerContext controllerContext, final List<StopCondition> forcedStopConditions) throws InterruptedException {
        LOGGER.debug("BaseHybridDynamicWaterfallAdSelector - iterateAdapters() - Entry");

        // Only preloadable RTB adapters are preloaded, in waterfall order; every other adapter is
        // left out.
        final List<AdAdapter> rtbAdAdapters = getRTBAdAdapters(adapters);
        preloadRtbAdapters(activity, adapters, rtbAdAdapters, selectionContext, controllerContext, getTaskExecutorService(), forcedStopConditions);
        List<T> rtbAdAdapterAdUnitResults = getPreloadedRTBAdAdaptersAdUnitResults();
        if (rtbAdAdapterAdUnitResults != null && !rtbAdAdapterAdUnitResults.isEmpty()) {
            // Only the single highest-scoring stored RTB result re-prices the waterfall; the other
            // stored results do not change any score.
            final T rtbAdAdapterAdUnitResult = getWinningAdUnitResult(rtbAdAdapterAdUnitResults);
            // For example, if the winning bidder lists renderer ids a and b at price 3.2, adapters
            // a and b get score 3.2 and isUpdated is true.
            boolean isUpdated = updateDynamicAdaptersWithScore(adapters, rtbAdAdapterAdUnitResult);
            for(AdAdapter adapter : adapters) {
                LOGGER.debug("{} - {} - score: {}", adapters.indexOf(adapter), adapter.getAdProviderId(), adapter.getScore());
            }
            if (isUpdated) {
                // Sorts in place, so the caller's list itself is reordered before the base
                // waterfall iterates it; with no score change the incoming order stands.
                Collections.sort(adapters, new BestAdAdapterScoreComparator(true));
                LOGGER.debug("Hybrid mediation selector adapters adjusted");
                for(AdAdapter adapter : adapters) {
                    LOGGER.debug("{} - {} - score: {}", adapters.indexOf(adapter), adapter.getAdProviderId(), adapter.getScore());
                }
            } else {
                LOGGER.debug("Hybrid mediation selector adapters not adjusted");
            }
        }

        return super.iterateAdapters(adapters, activity, selectionContext, controllerContext, forcedStopConditions);
    }

    public List<StopCondition> preloadRtbAdapters(final Activity activity, List<AdAdapter> adapters, final List<AdAdapter> rtbAdapters, SelectionContext selectionContext, final SelectorControllerContext controllerContext, final TaskExecutorService taskExecutorService, final List<StopCondition> forcedStopConditions) throws InterruptedException {
        LOGGER.debug("preloadRtbAdapters() - Entry");
        // Counters are reset before the lock is taken and then grow across adapters in this call,
        // so the n-th task's completion brings completed up to called.
        preloadCalledCount = 0;
        preloadCompletedCount = 0;
        // The lock is held while each task is submitted; a callback on another thread blocks in
        // preloadAdapterCompleted until await releases the lock, so its signal cannot be lost
        // before the wait starts.
        hbPreloadLock.lock();
        List<StopCondition> stopConditions;
        try {

            for (AdAdapter currentAdAdapter : rtbAdapters) {
                if (currentAdAdapter instanceof RtbAdAdapter) {
                    LOGGER.debug("Preloading adapter = " + currentAdAdapter.getAdProviderId());

                    // Stop conditions are checked before every preload; an active one returns at
                    // once, and the remaining RTB adapters are not preloaded.
                    List<StopCondition> activeStopConditions = getActiveStopConditions(selectionContext, forcedStopConditions);
                    if (activeStopConditions != null) {
                        LOGGER.debug("preloadAdapters() - Exit");
                        return activeStopConditions;
                    }

                    final RtbAdAdapter rtbAdapter = (RtbAdAdapter) currentAdAdapter;
                    // Calls the base getRequestContext rather than this class's override, so
                    // preload requests never carry RTB consumer data; iteration is passed as -1.
                    final RequestContext requestContext = super.getRequestContext(currentAdAdapter, selectionContext, controllerContext, -1);
                    requestContext.setRtbImpressionExtension(rtbSelectorUtil.getRtbImpressionExtension(activity, rtbAdapter, adapters));
                    currentAdAdapter.setRequestContext(requestContext);
                    currentAdAdapter.setStorageCount(rtbAdStorageController.getStorageSizeForAdapter(currentAdAdapter));

                    // The adapter reports its outcome through onPreloaded or onPreloadFailed,
                    // while the executor separately reports the task's end through onComplete,
                    // onFailure or onTimeout.
                    Callable<Void> preloadTask = () -> {
                        rtbAdapter.preload(activity, requestContext, BaseHybridDynamicWaterfallAdSelector.this);
                        return null;
                    };

                    // Incremented before submission, so a late callback from an earlier timed-out
                    // task only raises completed to called minus one and does not end this wait
                    // early.
                    preloadCalledCount++;
                    taskExecutorService.executeTask(preloadTask, this, HB_PRELOAD_TIMEOUT_MILLIS, null);

                    // Waits at most 30 seconds per adapter; await returns false on timeout and the
                    // loop moves on either way.
                    if (hbPreloadCondition.await(HB_PRELOAD_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
                        LOGGER.debug("Preload completed");
                    } else {
                        LOGGER.debug("Preload failed - timeout");
                    }

                    // The adapter's request context carries the selection context forward, so the
                    // next stop-condition check sees this preload's effect.
                    selectionContext = currentAdAdapter.getRequestContext().getSelectionContext();
                }
            }
            // The final check after every preload is what the caller receives.
            stopConditions = getActiveStopConditions(selectionContext, forcedStopConditions);
        } finally {
            hbPreloadLock.unlock();
        }
        LOGGER.debug("preloadRtbAdapters() - Exit");
        return stopConditions;
    }

   /**
    * Returns null when storage returns null, and an empty list when nothing stored is an RTB
    * adapter; iterateAdapters skips re-pricing in both cases.
    */
   private List<T> getPreloadedRTBAdAdaptersAdUnitResults() {
        List<T> allAdUnitResults = rtbAdStorageController.retrieveAdResults(null);
        List<T> rtbAdapterAdUnitResults = null;

        if (allAdUnitResults != null) {
            rtbAdapterAdUnitResults = new ArrayList<>();
            for(T adUnitResult : allAdUnitResults) {
                if(adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
                    rtbAdapterAdUnitResults.add(adUnitResult);
                }
            }
        }
        return rtbAdapterAdUnitResults;
    }

    /**
     * Same filter as above, but it yields the adapters themselves in storage order.
     */
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {
        List<T> allAdUnitResults = rtbAdStorageController.retrieveAdResults(null);
        List<RtbAdAdapter> rtbAdapters = null;

        if (allAdUnitResults != null) {
            rtbAdapters = new ArrayList<>();
            for(T adUnitResult : allAdUnitResults) {
                if(adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
                    rtbAdapters.add((RtbAdAdapter)adUnitResult.getAdAdapter());
                }
            }
        }
        return rtbAdapters;
    }

    /**
     * The caller guarantees a non-empty list. The strict comparison keeps the earliest of equal
     * scores, so scores 1.0, 2.5, 2.5 pick the second entry.
     */
    private T getWinningAdUnitResult(List<T> rtbAdAdapters) {
        T winningAdAdapter = rtbAdAdapters.get(0);
        for(T rtbAdAdapter : rtbAdAdapters) {
            if(winningAdAdapter.getAdAdapter().getScore() < rtbAdAdapter.getAdAdapter().getScore()) {
                winningAdAdapter = rtbAdAdapter;
            }
        }
        return winningAdAdapter;
    }

    private List<AdAdapter> getRTBAdAdapters(List<AdAdapter> adapters) {
        final List<AdAdapter> rtbAdapters = new ArrayList<>();
        for(AdAdapter adapter : adapters) {
            if(adapter instanceof RtbAdAdapter && ((RtbAdAdapter)adapter).isPreloadable()) {
                rtbAdapters.add(adapter);
            }
        }

        return rtbAdapters;
    }

    /**
     * Every adapter, RTB or not, whose provider id is among the winning bidder's renderer ids gets
     * the winning price as its score; with a null winning context nothing changes and false is
     * returned.
     */
    private boolean updateDynamicAdaptersWithScore(List<AdAdapter> adapters, T rtbAdapter) {
        boolean isAdapterUpdated = false;
        for(AdAdapter adapter : adapters) {
            RtbAdAdapter rtbAdAdapter = (RtbAdAdapter) rtbAdapter.getAdAdapter();
            if(rtbAdAdapter.getWinningContext() != null && rtbAdAdapter.getWinningContext().getBidder().getRendererIds().contains(adapter.getAdProviderId())) {
                adapter.setScore(rtbAdAdapter.getWinningContext().getPrice());
                isAdapterUpdated = true;
            }
        }

        return isAdapterUpdated;
    }

    @Override
    public void onPreloaded(final V adapter) {
        LOGGER.debug("onPreloaded({}) - Entry", adapter.getAdProviderId());
        // Only successful preloads reach storage, which is what the lookups in iterateAdapters and
        // getRequestContext read.
        final T adUnitResult = createAdUnitResult(adapter);
        rtbAdStorageController.addAdResult(adUnitResult);
    }

    @Override
    public void onPreloadFailed(final V adapter, final AdRequestError errorType) {
        // Nothing is stored for a failed preload; completion is counted only through the executor
        // callbacks below.
        LOGGER.debug("onPreloadFailed({}, {}) - Entry", adapter.getAdProviderId(), errorType.getErrorMessage());
    }

    @Override
    public void onComplete(final Void result, TaskExecutorServiceContext taskExecutorServiceContext) {
        // Normal end, failure and timeout of a preload task each count as one completion, so the
        // waiting loop is released in every case.
        preloadAdapterCompleted();
    }

    @Override
    public void onFailure(Throwable e, TaskExecutorServiceContext taskExecutorServiceContext) {
        preloadAdapterCompleted();
    }

    @Override
    public void onTimeout(TaskExecutorServiceContext taskExecutorServiceContext) {
        preloadAdapterCompleted();
    }

    private void preloadAdapterCompleted() {
        hbPreloadLock.lock();
        try {
            preloadCompletedCount++;
            // Signals once completions catch up with submissions; only the preloading thread waits
            // on this condition.
            if (preloadCompletedCount >= preloadCalledCount) {
                hbPreloadCondition.signal();
            }
        } finally {
            hbPreloadLock.unlock();
        }
    }

    /**
     * Sends a miss notification for every preloaded ad that is still stored at the end of the selection cycle.
     */
    protected void handlePreloadableMissNotifications() {

        // The MISS notification carries no renderer id and is sent even when this list stays
        // empty.
        List<RtbContext> rtbContexts = new ArrayList<>();
        List<RtbAdAdapter> rtbAdapters = getPreloadedRTBAdAdapters();

        if(rtbAdapters != null) {
            for(RtbAdAdapter rtbAdAdapter : rtbAdapters) {
                if(rtbAdAdapter.getWinningContext() != null) {
                    rtbContexts.add(rtbAdAdapter.getWinningContext());
                }
            }
        }

        handlePreloadableNotifications(RtbNotificationReason.MISS, rtbContexts, null);
    }

    /**
     * Sets renderer id, selector id and clearing price on the given contexts and sends
     * the notification for the given reason.
     */
    protected void handlePreloadableNotifications(final RtbNotificationReason reason, final List<RtbContext> rtbContexts, String rendererId) {
        if(rtbContexts == null) {
            return;
        }

        for(RtbContext rtbDataContext : rtbContexts) {
            // Fields are set on the context objects in place, so the adapters' own winning
            // contexts are changed.
            rtbDataContext.setRendererId(rendererId);
            rtbDataContext.setSelectorId(getAdSelectorId());
            // The EC price is the last loadAd score and is null if loadAd has not run yet.
            rtbDataContext.setEcPrice(clearingPrice);
        }

        notificationHandler.invokeNotification(reason, rtbContexts);
    }

    /**
     * If several stored RTB adapters can serve this provider, the first one with the highest
     * score is returned.
     */
    protected RtbAdAdapter getPreloadedRTBAdAdapter(AdAdapter currentAdAdapter) {
        List<T> allAdUnitResults = rtbAdStorageController.retrieveAdResults(null);
        RtbAdAdapter resultRtbAdapter = null;
        AdAdapter resultAdAdapter = null;

        if (allAdUnitResults != null) {
            for(T adUnitResult : allAdUnitResults) {
                if(adUnitResult.getAdAdapter() instanceof RtbAdAdapter) {
                    RtbAdAdapter rtbAdapter = (RtbAdAdapter)adUnitResult.getAdAdapter();

                    // Results without a winning context are skipped, and null is returned when no
                    // stored bid names this provider.
                    if(rtbAdapter.getWinningContext() != null) {
                        if(rtbAdapter.getWinningContext().getBidder().getRendererIds().contains(currentAdAdapter.getAdProviderId())
                                && (resultAdAdapter == null || resultAdAdapter.getScore() < adUnitResult.getAdAdapter().getScore())) {
                            resultRtbAdapter = rtbAdapter;
                            resultAdAdapter = adUnitResult.getAdAdapter();
                        }
                    }
                 }
            }
        }

        return resultRtbAdapter;
    }
}
