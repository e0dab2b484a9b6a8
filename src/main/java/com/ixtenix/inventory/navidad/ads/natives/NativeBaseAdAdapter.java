/*
 * Gives native ad network adapters a shared base. Construction passes the network, app id, test
 * mode, timeout, filters, services, dispatcher and floor price to BaseAdAdapter. showNativeAd
 * checks for the main thread, stores the show callback, then calls the subclass's showAd.
 * Readiness comes from the callback dispatcher's loaded flag, and the filter context carries the
 * network name and the request's ad unit id.
 */
package com.ixtenix.inventory.navidad.ads.natives;

import android.app.Activity;

import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;
import com.ixtenix.inventory.navidad.core.adapters.BaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;

public abstract class NativeBaseAdAdapter extends BaseAdAdapter implements NativeAdAdapter {

    public NativeBaseAdAdapter(String adNetworkName,
                               String appId,
                               boolean testMode,
                               int timeoutMillis,
                               List<AdapterFilter> adapterFilters,
                               AppServices appServices,
                               TaskExecutorService taskExecutorService,
                               AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                               double floorPrice) {
        super(adNetworkName, appId, testMode, timeoutMillis, adapterFilters, appServices, taskExecutorService, adAdapterCallbackDispatcher, floorPrice);
        // This is set after the super call, so this value is what every native adapter starts
        // with.
        testVerifySdkDismissed = false;
    }

    protected abstract void showAd(Activity activity, AdAdapterShowCallback adAdapterShowCallback, NativeAdPlaceholderViews nativeAdViews);

    @Override
    public void showNativeAd(Activity activity, AdAdapterShowCallback adAdapterShowCallback, NativeAdPlaceholderViews nativeAdViews) {
        // The main-thread check runs before the callback is stored or the subclass is called.
        taskExecutorService.ensureMainThread();
        // The callback is stored on the adapter and also passed to showAd, so the subclass can use
        // either.
        setAdAdapterShowCallback(adAdapterShowCallback);
        showAd(activity, adAdapterShowCallback, nativeAdViews);
    }

    @Override
    public boolean isAdReady() {
        // Reads the dispatcher's loaded flag instead of keeping a separate readiness flag here.
        return adAdapterCallbackDispatcher.isAdLoaded();
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // A fresh context is built on each call; the request context must already hold an ad unit,
        // since getAdUnit().getId() is called with no null check.
        return new SampleAdapterFilterContext.Builder().networkName(getAdNetworkName()).adUnit(getRequestContext().getAdUnit().getId()).build();
    }
}
