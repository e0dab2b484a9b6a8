/*
 * Base class for rewarded full-page adapters that tracks whether the current showing has earned a
 * reward. showNewAd clears the flag on the main thread before delegating to the subclass's showAd.
 * invokeAdCompleted sets the flag and dispatches a completed event on the main thread.
 * invokeAdDismissed reports the flag together with the error state.
 */
package com.ixtenix.inventory.navidad.ads.rewarded;

import android.app.Activity;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;
import com.ixtenix.inventory.navidad.core.adapters.BaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RewardedBaseAdAdapter
        extends BaseAdAdapter
        implements RewardedAdAdapter {

    /**
     * Volatile so that a value written on one thread is visible to a reader on another thread.
     */
    private volatile boolean canReward;

    private Logger log = LoggerFactory.getLogger("navidad");

    public RewardedBaseAdAdapter(String adNetworkName, String adUnitId, boolean testMode, int testBucket, List<AdapterFilter> filters, AppServices appServices, TaskExecutorService taskExecutorService, AdAdapterCallbackDispatcher adAdapterCallbackDispatcher, double bidFloor) {
        super(adNetworkName, adUnitId, testMode, testBucket, filters, appServices, taskExecutorService, adAdapterCallbackDispatcher, bidFloor);
    }

    @Override
    public void showNewAd(Activity activity, AdAdapterShowCallback showCallback) {
        taskExecutorService.ensureMainThread();
        // Reset before showing, so a reward earned in an earlier showing cannot carry over to this
        // one.
        canReward = false;
        setAdAdapterShowCallback(showCallback);
        showAd(activity);
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        return new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }

    @Override
    public void invokeAdDismissed(boolean error) {
        // Dismissal carries the reward state: true only if invokeAdCompleted ran since the last
        // showNewAd, otherwise false.
        invokeAdDismissed(error, canReward);
    }

    @Override
    public void invokeAdCompleted() {

        testVerifySdkDismissed = true;

        // Set before the dispatch is queued, so a listener handling the completed event already
        // sees canReward() return true.
        canReward = true;

        taskExecutorService.executeTaskOnMainThread(() ->
                adAdapterCallbackDispatcher.dispatchAdCompleted(RewardedBaseAdAdapter.this));
    }

    @Override
    public boolean canReward() {
        return canReward;
    }

    /**
     * Subclasses perform the network-specific display. It is called on the main thread after the
     * show callback has been stored.
     */
    protected abstract void showAd(Activity activity);

}
