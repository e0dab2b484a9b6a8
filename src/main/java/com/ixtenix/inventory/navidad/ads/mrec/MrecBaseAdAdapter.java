/*
 * Base for MREC ad adapters that adds two things to BaseAdAdapter: handing over the ad view, and
 * building the filter context. The constructor passes every argument to the base unchanged.
 * getProviderAdView checks for the main thread, stores the show callback, and returns the view
 * that the subclass supplies through getAdView.
 */
package com.ixtenix.inventory.navidad.ads.mrec;

import android.view.View;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;
import com.ixtenix.inventory.navidad.core.adapters.BaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;

public abstract class MrecBaseAdAdapter extends BaseAdAdapter implements MrecAdAdapter {

    public MrecBaseAdAdapter(String adNetworkName,
                             String adProviderId,
                             boolean isFallbackAdapter,
                             int providerPriority,
                             List<AdapterFilter> adapterFilters,
                             AppServices appServices,
                             TaskExecutorService taskExecutorService,
                             AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                             double providerPrice) {
        super(adNetworkName,
                adProviderId,
                isFallbackAdapter,
                providerPriority,
                adapterFilters,
                appServices,
                taskExecutorService,
                adAdapterCallbackDispatcher,
                providerPrice);
    }

    @Override
    public View getProviderAdView(AdAdapterShowCallback adAdapterShowCallback) {
        taskExecutorService.ensureMainThread();
        // The callback is stored before getAdView runs, so it is already set when the subclass
        // produces its view.
        setAdAdapterShowCallback(adAdapterShowCallback);
        return getAdView();
    }

    /**
     * Subclasses return the current ad view; here it is called only after the main-thread check in
     * getProviderAdView.
     */
    protected abstract View getAdView();

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // The context holds the network name and the ad unit id taken from the request context,
        // which must be non-null at this point because it is dereferenced here.
        return new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }
}
