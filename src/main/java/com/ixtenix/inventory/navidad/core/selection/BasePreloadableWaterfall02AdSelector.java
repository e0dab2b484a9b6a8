/*
 * Adds a fixed pause, in whole seconds, after each adapter load in the waterfall, blocking the
 * selector's worker thread; a pause of zero skips the sleep.
 */
package com.ixtenix.inventory.navidad.core.selection;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

import java.util.concurrent.TimeUnit;

public abstract class BasePreloadableWaterfall02AdSelector<T extends AdUnitResult<V>, V extends AdAdapter> extends BasePreloadableWaterfall01AdSelector<T,V> {

    private int waterfallPauseSecs;

    public BasePreloadableWaterfall02AdSelector(AdStorageController<T> adStorageController, TaskExecutorService taskExecutorService, int iterationRetryCount, int waterfallPauseSecs, RtbSelectorUtil rtbSelectorUtil, RtbNotificationHandler rtbNotificationHandler) {
        super(adStorageController, taskExecutorService, iterationRetryCount, rtbSelectorUtil, rtbNotificationHandler);
        this.waterfallPauseSecs = waterfallPauseSecs;
    }

    @Override
    protected void pauseWaterfall() {
        super.pauseWaterfall();
        // Sleeping blocks the calling thread, so this guards against running on the main thread,
        // where adapters' loadNewAd calls are posted.
        getTaskExecutorService().ensureNotOnMainThread();
        if (waterfallPauseSecs == 0) {
            return;
        }
        // If the sleep is interrupted, the interrupt flag is restored so the waterfall's next wait
        // sees it, instead of the pause just ending quietly.
        try {
            TimeUnit.SECONDS.sleep(waterfallPauseSecs);
        } catch (InterruptedException e) {
            LOGGER.debug("Waterfall sleep interrupted");
            Thread.currentThread().interrupt();
        }
    }
}
