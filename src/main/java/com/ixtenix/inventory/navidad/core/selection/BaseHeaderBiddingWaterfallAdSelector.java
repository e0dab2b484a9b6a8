/*
 * Extends the waterfall selector so that preloadable RTB adapters are preloaded one at a time
 * before the normal waterfall runs. Each preload runs as an executor task whose completion
 * callback, whether it succeeds, fails or times out, signals a condition the selecting thread
 * waits on. Preloaded results go into a separate RTB storage, and RTB-consuming adapters later get
 * the winning bid data in their request context. A successful load sends a LOAD notification and
 * expires that adapter's RTB results. When selection ends, a MISS notification goes out and the
 * selection's leftover RTB results expire.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Waterfall ad selector that first preloads the preloadable header bidding (RTB) adapters.
 */
public abstract class BaseHeaderBiddingWaterfallAdSelector<T extends AdUnitResult<V>, V extends AdAdapter> extends BaseWaterfallAdSelector<T, V> implements RtbAdAdapterCallback<V>, TaskExecutorCallback<Void> {

    /**
     * Used both as the executor timeout for each preload task and as the wait limit on the
     * condition.
     */
    private static final long HB_PRELOAD_TIMEOUT_MILLIS = 30000;
    private Lock hbPreloadLock = new ReentrantLock();
    private Condition hbPreloadCondition = hbPreloadLock.newCondition();
    /**
     * Both counters are reset at the start of each preload pass and are only changed while holding
     * hbPreloadLock.
     */
    private int preloadCalledCount = 0;
    private int preloadCompletedCount = 0;
    private RtbNotificationHandler notificationHandler;
    /**
     * Score of the adapter most recently passed to loadAd; it stays null until loadAd runs and is
     * copied into every notified RTB context as the ec price.
     */
    private Double clearingPrice;
    private AdStorageController<T> rtbAdStorageController;
    private RtbSelectorUtil rtbSelectorUtil;

    public BaseHeaderBiddingWaterfallAdSelector(AdStorageController<T> rtbAdStorageController, TaskExecutorService taskExecutorService, int requestCount, RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler notificationHandler) {
        super(taskExecutorService, requestCount);
        this.notificationHandler = notificationHandler;
        this.rtbAdStorageController = rtbAdStorageController;
        this.rtbSelectorUtil = rtbSelectorUtil;
    }

    @Override
    public AdSelectorResults startSelector(Activity activity, List<AdAdapter> adAdapters, List<StopCondition> stopConditions, AdStorageController adStorageController, AppServices appServices, SelectorControllerContext selectorControllerContext) throws InterruptedException {
        AdSelectorResults value = super.startSelector(activity, adAdapters, stopConditions, adStorageController, appServices, selectorControllerContext);
        handlePreloadableMissNotifications();

        if (selectorControllerContext.getSelectionId() != 0) {
            // Passing null instead of an adapter id applies the expiry to the whole selection
            // rather than to one RTB adapter.
            rtbAdStorageController.expireAdResultForSelection(selectorControllerContext.getSelectionId(), null);
        }
        return value;
    }

    /**
     * Preloads all preloadable RTB adapters first, then iterates the adapters as a waterfall.
     */
    @Override
    protected List<StopCondition> iterateAdapters(List<AdAdapter> adAdapters, Activity activity, SelectionContext selectionContext, SelectorControllerContext selectorControllerContext, List<StopCondition> stoppedConditions) throws InterruptedException {
        LOGGER.debug("iterateAdapters() - Entry");

        // The full adapter list, preloadable RTB ones included, still goes to the waterfall
        // afterwards; it is also passed to the preload for building impression extensions.
        List<AdAdapter> preloadAdapters = getRTBAdAdapters(adAdapters);

        List<StopCondition> preloadStoppedConditions = preloadAdapters(activity, adAdapters, preloadAdapters, selectionContext, selectorControllerContext, getTaskExecutorService(), stoppedConditions);

        if (preloadStoppedConditions != null) {
            LOGGER.debug("iterateAdapters() - preload stop condition stopped - Exit");
            // A stop condition became active during the preload.
            return preloadStoppedConditions;
        }

        return super.iterateAdapters(adAdapters, activity, selectionContext, selectorControllerContext, stoppedConditions);
    }

    /**
     * RTB data consumer adapters are marked as such and get the winning RTB data of the preloaded RTB adapter, if there is one.
     */
    @Override
    protected RequestContext getRequestContext(AdAdapter currentAdAdapter, SelectionContext selectionContext, SelectorControllerContext selectorControllerContext, int adapterIndex) {
        // A flagged consumer gets no RTB context when nothing has been preloaded, but it is still
        // marked as a consumer.
        RequestContext.RequestContextBuilder requestContextBuilder = new RequestContext.RequestContextBuilder(selectionContext, adapterIndex, getAdSelectorType().getAdUnitType());

        boolean isRTBConsumerAdAdapter = false;

        if (currentAdAdapter instanceof RtbDataConsumerAdapter) {
            RtbDataConsumerAdapter rtbDataConsumerAdapter = (RtbDataConsumerAdapter) currentAdAdapter;
            isRTBConsumerAdAdapter = rtbDataConsumerAdapter.isRtbDataConsumerAdapter();
        }

        if (isRTBConsumerAdAdapter) {
            requestContextBuilder.isRtbDataConsumer(true);
            RtbAdAdapter rtbAdAdapter = getPreloadedRTBAdAdapter();

            if (rtbAdAdapter != null) {
                RtbContext winningRtbContext = rtbAdAdapter.getWinningRtbData(currentAdAdapter);
                requestContextBuilder.rtbContext(winningRtbContext);
            }
        }

        return requestContextBuilder.build();
    }

    @Override
    protected boolean loadAd(AdAdapter adAdapter, SelectionContext selectionContext, SelectorControllerContext selectorControllerContext, Activity activity, int adapterIndex) throws InterruptedException {
        // Recorded before loading, so notifications sent during this load, such as LOAD from
        // adLoaded, carry this adapter's score.
        clearingPrice = adAdapter.getScore();
        return super.loadAd(adAdapter, selectionContext, selectorControllerContext, activity, adapterIndex);
    }

    @Override
    public void adLoaded(V adapter) {

        // Only adapters that were served with RTB data from a preloaded adapter trigger the LOAD
        // notification and the expiry of that RTB adapter's stored results for this selection.
        if (adapter.getRequestContext() != null && adapter.getRequestContext().getRtbContext() != null && adapter.getRequestContext().getRtbContext().getRtbAdAdapterId() != null) {
            RequestContext requestContext = adapter.getRequestContext();
            handlePreloadableNotifications(RtbNotificationReason.LOAD, requestContext.getRtbContexts(), adapter.getAdProviderId());
            rtbAdStorageController.expireAdResultForSelection(requestContext.getSelectionId(), requestContext.getRtbContext().getRtbAdAdapterId());
        }
        super.adLoaded(adapter);
    }

    @Override
    public void onPreloaded(V adapter) {
        LOGGER.debug("onPreloaded({}) - Entry", adapter.getAdProviderId());
        T results = createAdUnitResult(adapter);

        rtbAdStorageController.addAdResult(results);
    }

    @Override
    public void onPreloadFailed(V adapter, AdRequestError error) {
        LOGGER.debug("onPreloadFailed({}, {}) - Entry", adapter.getAdProviderId(), error.getErrorMessage());
    }

    /**
     * Keeps the original order and drops RTB adapters that are not preloadable and every non-RTB
     * adapter.
     */
    private List<AdAdapter> getRTBAdAdapters(List<AdAdapter> adAdapters) {
        List<AdAdapter> adAdaptersList = new ArrayList<>();

        for (AdAdapter adAdapter : adAdapters) {
            if (adAdapter instanceof RtbAdAdapter) {
                RtbAdAdapter rtbAdAdapter = (RtbAdAdapter) adAdapter;
                if (rtbAdAdapter.isPreloadable()) {
                    adAdaptersList.add(adAdapter);
                }
            }
        }
        return adAdaptersList;
    }

    protected AdStorageController<T> getRtbAdStorageController() {
        return rtbAdStorageController;
    }

    /**
     * Preloads the given RTB adapters one by one, each time waiting until the preload completes or times out.
     *
     * @return the active stop conditions, or null if none is active
     */
    public List<StopCondition> preloadAdapters(Activity activity, List<AdAdapter> adAdapters, List<AdAdapter> hbAdapters, SelectionContext selectionContext, SelectorControllerContext selectorControllerContext, TaskExecutorService taskExecutorService, List<StopCondition> stoppedConditions) throws InterruptedException {

        LOGGER.debug("preloadAdapters() - Entry");

        List<StopCondition> newStoppedConditions = null;

        preloadCalledCount = 0;
        preloadCompletedCount = 0;

        hbPreloadLock.lock();
        SelectionContext newSelectionContext = selectionContext;

        try {
            for (AdAdapter adAdapter : hbAdapters) {
                if (adAdapter instanceof RtbAdAdapter) {
                    LOGGER.debug("Preloading adapter = " + adAdapter.getAdProviderId());

                    // Checked before every preload, so a stop condition raised by an earlier
                    // preload's updated selection context ends the pass early.
                    newStoppedConditions = getActiveStopConditions(newSelectionContext, stoppedConditions);

                    if (newStoppedConditions != null) {
                        LOGGER.debug("preloadAdapters() - Exit");
                        return newStoppedConditions;
                    }

                    final RtbAdAdapter rtbAdAdapter = (RtbAdAdapter) adAdapter;
                    // Calls the superclass builder directly, skipping this class's RTB consumer
                    // logic, and uses index -1 because a preload has no waterfall position.
                    final RequestContext requestContext = super.getRequestContext(adAdapter, newSelectionContext, selectorControllerContext, -1);

                    requestContext.setRtbImpressionExtension(rtbSelectorUtil.getRtbImpressionExtension(activity, rtbAdAdapter, adAdapters));

                    adAdapter.setRequestContext(requestContext);

                    // Tells the adapter how many of its results the RTB storage already holds
                    // before it preloads.
                    int storageCount = rtbAdStorageController.getStorageSizeForAdapter(adAdapter);

                    adAdapter.setStorageCount(storageCount);

                    Callable<Void> rtbAdapterFuture = () -> {
                        rtbAdAdapter.preload(activity, requestContext, BaseHeaderBiddingWaterfallAdSelector.this);
                        return null;
                    };

                    preloadCalledCount++;
                    taskExecutorService.executeTask(rtbAdapterFuture, this, HB_PRELOAD_TIMEOUT_MILLIS, null);

                    // Returns false when the limit passes without a signal; the pass then
                    // continues with the next adapter either way.
                    if (hbPreloadCondition.await(HB_PRELOAD_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
                        LOGGER.debug("Preload completed");
                    } else {
                        LOGGER.debug("Preload failed");
                    }

                    // Update the preloaded context from the adapters.
                    newSelectionContext = adAdapter.getRequestContext().getSelectionContext();
                }
            }

            // Final check after the last preload, so a condition raised by it is reported before
            // the waterfall starts.
            newStoppedConditions = getActiveStopConditions(newSelectionContext, stoppedConditions);

        } finally {
            hbPreloadLock.unlock();
        }
        LOGGER.debug("preloadAdapters() - Exit");
        return newStoppedConditions;
    }

    /**
     * Signals only once all preloads called so far have reported. For example, if preload 1 timed
     * out during the wait and preload 2 is running, called is 2; a late report from 1 makes
     * completed 1, which sends no signal, and 2's report then makes it 2 and signals.
     */
    private void preloadCompleted() {
        hbPreloadLock.lock();

        try {
            preloadCompletedCount++;
            if (preloadCompletedCount >= preloadCalledCount) {
                hbPreloadCondition.signal();
            }
        } finally {
            hbPreloadLock.unlock();
        }
    }

    protected abstract RtbAdAdapter getPreloadedRTBAdAdapter();

    /**
     * Sends a MISS notification for the winning context of the preloaded RTB adapter, if there is one.
     */
    protected void handlePreloadableMissNotifications() {
        List<RtbContext> rtbContexts = new ArrayList<>();

        if (getPreloadedRTBAdAdapter() != null) {
            RtbContext rtbContext = getPreloadedRTBAdAdapter().getWinningContext();

            if (rtbContext != null) {
                rtbContexts = new ArrayList<>(Arrays.asList(rtbContext));
            }
            handlePreloadableNotifications(RtbNotificationReason.MISS, rtbContexts, null);
        }
    }

    /**
     * Changes each context in place before the whole list goes to the handler in a single call; a
     * null list sends nothing.
     */
    protected void handlePreloadableNotifications(RtbNotificationReason notificationReason, List<RtbContext> rtbContexts, String providerId) {
        if (rtbContexts == null) {
            return;
        }

        for (RtbContext context : rtbContexts) {
            // For MISS the provider id is null, so the renderer id is cleared.
            context.setRendererId(providerId);
            context.setSelectorId(getAdSelectorId());
            context.setEcPrice(clearingPrice);
        }

        notificationHandler.invokeNotification(notificationReason, rtbContexts);
    }

    @Override
    public void onComplete(Void Void, TaskExecutorServiceContext taskExecutorServiceContext) {
        preloadCompleted();
    }

    @Override
    public void onFailure(Throwable error, TaskExecutorServiceContext taskExecutorServiceContext) {
        preloadCompleted();
    }

    @Override
    public void onTimeout(TaskExecutorServiceContext taskExecutorServiceContext) {
        preloadCompleted();
    }
}
