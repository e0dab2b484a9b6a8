/*
 * Native adapter variant whose loads always go through the parent loadAdx's initialize branch,
 * because the overridden loadAdx drops the listener it receives and substitutes one that loads the
 * native ad through the proxy. The proxy and configurator arrive from the caller and are simply
 * handed to the parent.
 */
package com.ixtenix.inventory.navidad.adapters.adx;

import android.app.Activity;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

class AdxMediationNativeAdapter extends AdxNativeAdapter {

    public AdxMediationNativeAdapter(String adAdapterName,
                                     String instanceId,
                                     boolean isIbaSupported,
                                     int impressionDepth,
                                     Map<String, String> placements,
                                     Map<String, Object> payload,
                                     List<AdapterFilter> adapterFilters,
                                     AppServices appServices,
                                     TaskExecutorService executorService,
                                     AdAdapterCallbackDispatcher callbackDispatcher,
                                     AdxProxy adxProxy,
                                     AdxIbaConfigurator adxIbaConfigurator,
                                     double priceThresholdForAdAdapter) {
        super(adAdapterName,
                instanceId,
                isIbaSupported,
                impressionDepth, placements,
                payload,
                adapterFilters,
                appServices,
                executorService,
                callbackDispatcher,
                adxProxy,
                adxIbaConfigurator,
                priceThresholdForAdAdapter);
    }

    @Override
    protected void loadAdx(final Activity activity,
                           OnInitializationCompleteListener onInitializationCompleteListener,
                           final AdxProxy adxProxy,
                           final String placement,
                           final AdManagerAdRequest adRequest) {
        // The lambda reads the loadCallback and showCallback fields when it runs, so they must
        // already be set; the inherited loadAd creates both before calling loadAdx. The parent's
        // direct path passes the application context, but this lambda passes the activity itself
        // to loadNativeAd.
        super.loadAdx(activity,
                initializationStatus -> adxProxy.loadNativeAd(activity, placement, loadCallback, showCallback, adRequest),
                adxProxy,
                placement,
                adRequest);
    }

}
