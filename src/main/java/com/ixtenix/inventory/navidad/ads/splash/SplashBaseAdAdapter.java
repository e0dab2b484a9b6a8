/*
 * Base class for splash adapters. It fixes the show sequence and the filter context, and leaves
 * the network-specific display to showAd in each subclass. show enforces the main thread and
 * stores the callback before it delegates, so any event the subclass raises during showAd has a
 * callback to reach.
 */
package com.ixtenix.inventory.navidad.ads.splash;

import android.app.Activity;
import android.view.View;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;
import com.ixtenix.inventory.navidad.core.adapters.BaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;

public abstract class SplashBaseAdAdapter extends BaseAdAdapter implements SplashAdAdapter {

    public SplashBaseAdAdapter(String name, String adNetworkName, boolean isAdChainEnabled, int priority,
            List<AdapterFilter> adapterFilters, AppServices appServices, TaskExecutorService taskExecutorService,
            AdAdapterCallbackDispatcher adapterCallbackDispatcher, double navidadPriority) {
        super(name, adNetworkName, isAdChainEnabled, priority, adapterFilters, appServices, taskExecutorService,
                adapterCallbackDispatcher, navidadPriority);
    }

    @Override
    public View show(Activity activity, AdAdapterShowCallback adAdapterShowCallback) {
        // Adapter display must run on the main thread. What happens when this is called from
        // another thread depends on ensureMainThread.
        taskExecutorService.ensureMainThread();
        // This must come before showAd, because a subclass may report events synchronously while
        // it builds the view.
        setAdAdapterShowCallback(adAdapterShowCallback);

        // The View the subclass returns is passed straight back to the caller.
        return showAd(activity);
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // Filters match on the network name and the ad unit id, and the id is read from the
        // request context. That context must therefore already be set when filtering runs.
        return new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }

    /**
     * Subclasses build and display the network's splash view, returning that View.
     */
    protected abstract View showAd(Activity activity);
}
