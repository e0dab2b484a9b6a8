/*
 * Reads preloaded RTB adapters from stored ad results and adds an optional extended load window.
 * When the window is positive, an adapter that times out stays marked as still loading instead of
 * failed, and after the last adapter the selector waits once more for any late result. Adapters
 * still loading after that wait are marked as timed out through the base timeout handling. The
 * overall selector timeout grows by the same number of seconds.
 */
package com.ixtenix.inventory.navidad.core.selection;

import com.ixtenix.inventory.navidad.adapters.rtb.RtbAdAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterResults;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.selection.conditions.StopCondition;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BasePreloadableWaterfall03AdSelector<T extends AdUnitResult<V>, V extends AdAdapter> extends BasePreloadableWaterfall02AdSelector<T,V> {

    /**
     * Seconds of extra waiting after the waterfall; zero or less keeps the base timeout behaviour.
     */
    private int adapterExtendedLoadTimeoutSeconds;

    public BasePreloadableWaterfall03AdSelector(AdStorageController<T> adStorageController, TaskExecutorService taskExecutorService, int iterationRetryCount, int waterfallPauseSecs, int adapterExtendedLoadTimeoutSeconds, RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler rtbNotificationHandler) {
        super(adStorageController, taskExecutorService, iterationRetryCount, waterfallPauseSecs, rtbSelectorUtil, rtbNotificationHandler);
        this.adapterExtendedLoadTimeoutSeconds = adapterExtendedLoadTimeoutSeconds;
    }

    @Override
    protected RtbAdAdapter getPreloadedRTBAdAdapter() {
        final List<RtbAdAdapter> preloadedRTBAdAdapters = getPreloadedRTBAdAdapters();
        if (preloadedRTBAdAdapters == null || preloadedRTBAdAdapters.isEmpty()){
            return null;
        } else {
            return preloadedRTBAdAdapters.get(0);
        }
    }

    @Override
    protected List<RtbAdAdapter> getPreloadedRTBAdAdapters() {
        List<RtbAdAdapter> adAdapters = null;
        final List<T> adResults = getRtbAdStorageController().retrieveAdResults(null);
        if (adResults != null) {
            adAdapters = new ArrayList<>();
            for (AdUnitResult<? extends AdAdapter> adResult : adResults) {
                if (adResult.getAdAdapter() instanceof RtbAdAdapter) {
                    adAdapters.add((RtbAdAdapter) adResult.getAdAdapter());
                }
            }
        }
        return adAdapters;
    }

    @Override
    protected void adLoadTimeout(AdAdapter adAdapter){
        if (adapterExtendedLoadTimeoutSeconds > 0){
            LOGGER.debug("Extend adapter load time {}", adAdapter.getAdProviderId());
            setAdSelectorFlowSynchronisationAchieved(true);
        } else {
            super.adLoadTimeout(adAdapter);
        }
    }

    @Override
    protected void cleanupWaterfallAdAdapters(List<AdAdapter> adapters) {
        getWaterfallAdSelectorLock().lock();
        try {
            for (AdAdapter adapter : adapters) {
                if (getIterationAdaptersSelectionResults().get(adapter.getAdProviderId()) == AdAdapterResults.NOT_FINISHED_LOADING) {
                    super.adLoadTimeout(adapter);
                }
            }
        } finally {
            getWaterfallAdSelectorLock().unlock();
        }
    }

    @Override
    protected List<StopCondition> completeWaterfall(final List<AdAdapter> adapters, SelectionContext selectionContext, final List<StopCondition> stopConditions) {
        // Only one wait happens, however many adapters are pending, and any adLoaded or
        // adLoadFailed signal ends it. For example, with two pending adapters and a 10 second
        // window, the wait ends as soon as either adapter reports.
        if (adapterExtendedLoadTimeoutSeconds > 0) {
            getWaterfallAdSelectorLock().lock();
            try {
                boolean notFinishedLoading = false;
                for (AdAdapter adapter : adapters) {
                    if (getIterationAdaptersSelectionResults().get(adapter.getAdProviderId()) == AdAdapterResults.NOT_FINISHED_LOADING) {
                        notFinishedLoading = true;
                        break;
                    }
                }
                if (notFinishedLoading) {
                    LOGGER.debug("Extend adapters load time");
                    // await returns true when signalled before the window ends and false when the
                    // window elapses.
                    boolean isTimedOut = getWaterfallAdSelectorCondition().await(adapterExtendedLoadTimeoutSeconds, TimeUnit.SECONDS);
                    if (isTimedOut) {
                        LOGGER.debug("Adapter loaded in extended time");
                    } else {
                        LOGGER.debug("Extended adapters load time passed");
                    }
                }
            } catch (InterruptedException e) {
                LOGGER.error("InterruptedException");
                Thread.currentThread().interrupt();
            } finally {
                getWaterfallAdSelectorLock().unlock();
            }

            // Stop conditions are read before cleanup, so they reflect results that arrived within
            // the window.
            List<StopCondition> activeStopConditions = getActiveStopConditions(selectionContext, stopConditions);
            cleanupWaterfallAdAdapters(adapters);
            return activeStopConditions;
        }
        return super.completeWaterfall(adapters, selectionContext, stopConditions);
    }

    @Override
    public long getSelectorTimeoutMillis() {
        // For example, a base timeout of 30000 ms with a 10 second window gives 40000 ms.
        return super.getSelectorTimeoutMillis() + TimeUnit.SECONDS.toMillis(adapterExtendedLoadTimeoutSeconds);
    }
}
