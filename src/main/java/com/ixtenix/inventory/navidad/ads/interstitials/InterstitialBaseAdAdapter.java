/*
 * Base for interstitial ad adapters. Construction is delegated entirely to BaseAdAdapter.
 * showNewAd follows one fixed path: it checks for the main thread, stores the caller's show
 * callback, and then calls the subclass's showAd with the activity. getFilterContext describes
 * this adapter to filters by its network name and the ad unit id from its request context.
 */
package com.ixtenix.inventory.navidad.ads.interstitials;

import android.app.Activity;

import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterShowCallback;
import com.ixtenix.inventory.navidad.core.adapters.BaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;

public abstract class InterstitialBaseAdAdapter extends BaseAdAdapter implements InterstitialAdAdapter {

    public InterstitialBaseAdAdapter(
            String id,
            String packageName,
            boolean isEnabledByConfig,
            int requestOrder,
            List<AdapterFilter> filters,
            AppServices appServices,
            TaskExecutorService taskExecutorService,
            AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
            double floorCPMInUSD
    ) {
        super(id,
                packageName,
                isEnabledByConfig,
                requestOrder,
                filters,
                appServices,
                taskExecutorService,
                adAdapterCallbackDispatcher,
                floorCPMInUSD
        );
    }

    @Override
    public void showNewAd(Activity activity, AdAdapterShowCallback adAdapterShowCallback) {
        // Checked first, so the callback is stored and showAd runs only after this main-thread
        // check returns.
        taskExecutorService.ensureMainThread();

        // Stored before showAd so that the subclass, and any callback it fires synchronously,
        // already sees the new callback.
        setAdAdapterShowCallback(adAdapterShowCallback);
        showAd(activity);
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // Built fresh on each call from the current request context; that context must already
        // hold an ad unit, or getId is called on null and throws.
        return new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }

    /**
     * Subclass hook that presents the interstitial; reached from showNewAd after the main-thread
     * check and after the show callback is set.
     */
    protected abstract void showAd(Activity activity);

}
