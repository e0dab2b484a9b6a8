/*
 * Runs an ad waterfall in which adapters are tried one after another on the calling thread. Each
 * load is posted to the main thread and awaited on a shared lock and condition until the adapter's
 * callback arrives or its timeout passes. Each full pass builds a fresh selection context with an
 * increasing iteration number, and passes repeat until the stop conditions report fill or no fill.
 * Per-adapter results are kept in a map by provider id; adLoaded and adLoadFailed update it, set
 * the shared flags and signal the waiting loader. Subclasses hook in through getRequestContext,
 * pauseWaterfall, completeWaterfall, cleanupWaterfallAdAdapters and adLoadTimeout, and supply
 * createAdUnitResult.
 */
package com.ixtenix.inventory.navidad.core.selection;

import android.app.Activity;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterLoadCallback;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterResults;
import com.ixtenix.inventory.navidad.core.common.AdSelectorResults;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.conditions.StopCondition;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;
import com.ixtenix.inventory.navidad.core.selection.context.SelectorControllerContext;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;
import com.ixtenix.inventory.navidad.logging.LogMarkers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * BaseWaterfallAdSelector for AdAdapter based classes, implementing basic waterfall functionalities
 */
public abstract class BaseWaterfallAdSelector<T extends AdUnitResult<V>,V extends AdAdapter> extends BaseAdSelector<T> implements AdAdapterLoadCallback<V> {

    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * Extra time loadAd waits for a late callback signal after its main wait, unless a callback or
     * the timeout handling has already set the flow flag.
     */
    private static final int ADAPTER_CALLBACK_SIGNAL_WAIT_MILLIS = 5000;

    //Unblock immediately flag
    private boolean isAdSelectorFlowSynchronisationAchieved = false;
    //Ad load result on Ad adapter
    private boolean isAdLoaded = false;
    //Monitor synchronization of multiple ad adapters loading results; the key is represented by adapter provider id value by adapter load result
    private Map<String, AdAdapterResults> iterationAdaptersSelectionResults = Collections.synchronizedMap(new HashMap<>());
    //Monitor for handling ad selectors waterfall flow flags
    private final Lock waterfallAdSelectorLock = new ReentrantLock();
    /**
     * Single condition shared by loadAd, the callbacks and subclasses; each signal wakes only one
     * waiting thread.
     */
    private final Condition waterfallAdSelectorCondition = waterfallAdSelectorLock.newCondition();

    public BaseWaterfallAdSelector(TaskExecutorService taskExecutorService, int iterationRetryCount) {
        super(taskExecutorService, iterationRetryCount);
    }

    @Override
    public AdSelectorResults startSelector (final Activity activity, final List<AdAdapter> adapters, final List<StopCondition> stopConditions, final AdStorageController adStorageController, final AppServices appServices, final SelectorControllerContext selectorControllerContext) throws InterruptedException {
        setAdStorageController(adStorageController);
        iterationAdaptersSelectionResults.clear();
        return iterateWaterfall(activity, adapters, stopConditions, selectorControllerContext);
    }

    //Choose next Ad adapter from waterfall
    protected AdSelectorResults iterateWaterfall(Activity activity, List<AdAdapter> adapters, List<StopCondition> stopConditions, SelectorControllerContext selectorControllerContext) throws InterruptedException {

        LOGGER.debug("iterateWaterfall() - Entry");
        List<StopCondition> result;

        int iteration = 0;

        //loop through all waterfall iterations or until a successful result
        while (true) {

            LOGGER.debug("Current selector iteration - {}", iteration);

            SelectionContext selectionContext = new SelectionContext.WaterfallSelectionContextBuilder(getAdStorageController()).iteration(iteration).selectorControllerContext(selectorControllerContext).adSelectorId(getAdSelectorType().getBeSelectorId()).build();

            // Null means no stop condition held after the whole pass, so another pass starts with
            // the next iteration number.
            result = iterateAdapters(adapters, activity, selectionContext, selectorControllerContext, stopConditions);

            //check for fill
            if (result != null) {
                // Lets subclasses settle adapters that are still loading before the result is
                // returned.
                cleanupWaterfallAdAdapters(adapters);
                AdSelectorResults returnVal;
                if (result.get(0).isStoppedWithFill()) {
                    returnVal = AdSelectorResults.FINISHED_FILL;
                } else {
                    returnVal = AdSelectorResults.FINISHED_NO_FILL;
                }

                LOGGER.debug("iterateWaterfall(AdSelectorResults - {}) - Exit", returnVal.name());
                return returnVal;
            }

            iteration++;

        }
    }

    protected List<StopCondition> iterateAdapters(List<AdAdapter> adapters, Activity activity, SelectionContext selectionContext, SelectorControllerContext selectorControllerContext, final List<StopCondition> stopConditions) throws InterruptedException {

        LOGGER.debug("iterateAdapters() - Entry");
        List<StopCondition> finishedStopConditions;

        SelectionContext currentSelectionContext = selectionContext;
        for (int adapterIndex = 0; adapterIndex < adapters.size(); adapterIndex++) {
            AdAdapter adapter = adapters.get(adapterIndex);

            LOGGER.debug("Loading adapter = " + adapter.getAdProviderId());

            finishedStopConditions = getActiveStopConditions(currentSelectionContext, stopConditions);
            if (finishedStopConditions != null) {
                LOGGER.debug("iterateAdapters() - Exit");
                return finishedStopConditions;
            }

            loadAd(adapter, currentSelectionContext, selectorControllerContext, activity, adapterIndex);
            // Continues with the selection context held by the request context the adapter was
            // loaded with, so the next adapter and the final check use it.
            currentSelectionContext = adapter.getRequestContext().getSelectionContext();

            pauseWaterfall();
        }

        LOGGER.debug("iterateAdapters() - Exit");
        return completeWaterfall(adapters, currentSelectionContext, stopConditions);
    }

    /**
     * Perform loading of Ad adapter
     */
    protected boolean loadAd(AdAdapter adapter, SelectionContext selectionContext, SelectorControllerContext selectorControllerContext, Activity activity, int adapterIndex) throws InterruptedException {

        LOGGER.info(LogMarkers.getFor(getAdSelectorType().getAdUnitType()), "Ad loading: {}", adapter.getAdProviderId());

        // Flags are reset for each adapter so a previous adapter's callback does not end this
        // adapter's waits.
        isAdLoaded = false;
        isAdSelectorFlowSynchronisationAchieved = false;

        waterfallAdSelectorLock.lock();
        try {
            //prepare request context
            final RequestContext requestContext = getRequestContext(adapter, selectionContext, selectorControllerContext, adapterIndex);
            // Marked as still loading before the load starts, so completion checks treat it as
            // pending until a callback or the timeout handling changes it.
            iterationAdaptersSelectionResults.put(adapter.getAdProviderId(), AdAdapterResults.NOT_FINISHED_LOADING);
            adapter.setStorageCount(getAdStorageController().getStorageSizeForAdapter(adapter));
            getTaskExecutorService().executeTaskOnMainThread(()-> adapter.loadNewAd(BaseWaterfallAdSelector.this, activity, requestContext));
            // await returns true when signalled before the adapter's timeout and false when the
            // timeout elapses.
            boolean timedOut = waterfallAdSelectorCondition.await(adapter.getAdapterLoadTimeoutMillis(), TimeUnit.MILLISECONDS);
            if (timedOut) {
                //callback was received
                if (isAdLoaded) {
                    LOGGER.debug("Ad load success");
                } else {
                    LOGGER.debug("Ad load failed");
                }
            } else {
                //timeout was reached
                adLoadTimeout(adapter);
            }
        } catch (InterruptedException e) {
            LOGGER.error("InterruptedException");
            LOGGER.debug("loadAd() - Exit - provider - {}", adapter.getAdProviderId());
            // The adapter is recorded as failed and the interrupt is rethrown, which skips the
            // late-callback wait and ends the waterfall.
            iterationAdaptersSelectionResults.put(adapter.getAdProviderId(), AdAdapterResults.FINISHED_FAIL);
            throw e;
        } finally {
            waterfallAdSelectorLock.unlock();
        }

        //check for additional adapter callback timeout before proceeding to next adapter
        waterfallAdSelectorLock.lock();
        try {
            // Skipped when a callback already arrived or the timeout handling returned true.
            // Otherwise it waits up to 5000 ms for a late callback before moving to the next
            // adapter.
            if (!isAdSelectorFlowSynchronisationAchieved) {
                boolean timedOut = waterfallAdSelectorCondition.await(ADAPTER_CALLBACK_SIGNAL_WAIT_MILLIS, TimeUnit.MILLISECONDS);
                if (timedOut) {
                    LOGGER.debug("Ad adapter callback signaled");
                } else {
                    LOGGER.debug("Ad adapter callback notSignaled,timed out");
                }
            }
        } finally {
            waterfallAdSelectorLock.unlock();
        }

        LOGGER.debug("loadAd() - Exit");
        return isAdLoaded;
    }

    /**
     * Create request context
     *
     */
    protected RequestContext getRequestContext(AdAdapter adAdapter, SelectionContext selectionContext, SelectorControllerContext selectorControllerContext, int adapterIndex) {
        // Builds a plain request context for the adapter's index in this selection; subclasses
        // override it to add more data.
        return new RequestContext.RequestContextBuilder(selectionContext,adapterIndex, getAdSelectorType().getAdUnitType()).build();
    }

    /**
     * Ads callback listeners
     */
    @Override
    public void adLoaded(V adapter) {

        LOGGER.info(LogMarkers.getFor(getAdSelectorType().getAdUnitType()), "Ad loaded: {}", adapter.getAdProviderId());

        waterfallAdSelectorLock.lock();
        try {
            T result = createAdUnitResult(adapter);
            getAdStorageController().addAdResult(result);
            isAdLoaded = true;
            iterationAdaptersSelectionResults.put(adapter.getAdProviderId(), AdAdapterResults.FINISHED_FILL);
            isAdSelectorFlowSynchronisationAchieved = true;
            waterfallAdSelectorCondition.signal();
        } finally {
            waterfallAdSelectorLock.unlock();
        }
        // Notifies the selector controller context only after the lock has been released.
        adapter.getRequestContext().getSelectionContext().getSelectorControllerContext().dispatchAdLoaded(getTaskExecutorService());

        LOGGER.debug("adLoaded() - Exit");
    }

    @Override
    public void adLoadFailed(V adapter, AdAdapterLoadErrors error) {
        LOGGER.info(LogMarkers.getFor(getAdSelectorType().getAdUnitType()), "Ad load failed: {} [{}]", adapter.getAdProviderId(), error.name());

        waterfallAdSelectorLock.lock();
        try {
            iterationAdaptersSelectionResults.put(adapter.getAdProviderId(), AdAdapterResults.FINISHED_NO_FILL);
            isAdLoaded = false;
            isAdSelectorFlowSynchronisationAchieved = true;
            waterfallAdSelectorCondition.signal();
        } finally {
            waterfallAdSelectorLock.unlock();
        }
        LOGGER.debug("adLoadFailed() - Exit");
    }

    /**
     * Called by loadAd while it holds the lock. The adapter's onAdTimeout result becomes the flow
     * flag: true makes loadAd skip the late-callback wait, and false lets it wait up to 5000 ms
     * more. The adapter is recorded as timed out in both cases.
     */
    protected void adLoadTimeout(AdAdapter adAdapter) {
        LOGGER.info(LogMarkers.getFor(getAdSelectorType().getAdUnitType()), "Ad load failed - timeout");
        isAdSelectorFlowSynchronisationAchieved = adAdapter.onAdTimeout();
        iterationAdaptersSelectionResults.put(adAdapter.getAdProviderId(), AdAdapterResults.FINISHED_TIMEOUT);
    }

    /**
     * Hook run after each adapter load; it does nothing here.
     */
    protected void pauseWaterfall() {

    }

    /**
     * Hook for the check after the last adapter. Here it only returns the stop conditions for the
     * given context, and a null result starts another pass.
     */
    protected List<StopCondition> completeWaterfall(final List<AdAdapter> adapters, SelectionContext selectionContext, final List<StopCondition> stopConditions) {
        return getActiveStopConditions(selectionContext, stopConditions);
    }

    protected Map<String, AdAdapterResults> getIterationAdaptersSelectionResults() {
        return iterationAdaptersSelectionResults;
    }

    protected Lock getWaterfallAdSelectorLock() {
        return waterfallAdSelectorLock;
    }

    protected Condition getWaterfallAdSelectorCondition() {
        return waterfallAdSelectorCondition;
    }

    protected void setAdSelectorFlowSynchronisationAchieved(boolean adSelectorFlowSynchronisationAchieved) {
        this.isAdSelectorFlowSynchronisationAchieved = adSelectorFlowSynchronisationAchieved;
    }

    /**
     * Hook run before a result is returned; it does nothing here.
     */
    protected void cleanupWaterfallAdAdapters(List<AdAdapter> adapter) {

    }

    /**
     * Builds the stored result for an adapter that reported a fill; it is called from adLoaded
     * under the lock.
     */
    protected abstract T createAdUnitResult(V adapter);
}
