/*
 * An interstitial variant of AdxInterstitialAdapter whose setup initializes the Audience Network
 * SDK instead of calling adxProxy.initialize. Its loadAdx takes the parent's listener branch,
 * passing a lambda that calls loadInterstitialAd with the same callback and request. If
 * adxProxy.initialize returns true there, the parent calls the lambda at once with a null status.
 * If it returns false, a load failure mapped from code 0 is reported and nothing is loaded.
 */
package com.ixtenix.inventory.navidad.adapters.adx;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

/**
 * AdxMediationInterstitialAdapter is adapter for interstitial AdMob ad mediated with FAN.
 */
class AdxMediationInterstitialAdapter extends AdxInterstitialAdapter {

    /**
     * Forwards every argument unchanged; this class adds no state of its own.
     */
    public AdxMediationInterstitialAdapter(
            String adapterId,
            String adapterName,
            boolean isIba,
            int cacheTimeSeconds,
            Map<String, String> jsonPlacements,
            Map<String, Object> jsonPayload,
            List<AdapterFilter> filters,
            AppServices appServices,
            TaskExecutorService taskExecutor,
            AdAdapterCallbackDispatcher adapterCallbackDispatcher,
            AdxProxy adxProxy,
            AdxIbaConfigurator adxIbaConfigurator,
            double cpm) {
        super(
                adapterId,
                adapterName,
                isIba,
                cacheTimeSeconds,
                jsonPlacements,
                jsonPayload,
                filters,
                appServices,
                taskExecutor,
                adapterCallbackDispatcher,
                adxProxy,
                adxIbaConfigurator,
                cpm);
    }

    @Override
    public void setup(Activity activity) {
        // Because super.setup is skipped, AdxProxy is first initialized during loading, inside the
        // parent's loadAdx.
        AudienceNetworkAds.initialize(activity);
    }

    // The interstitial is loaded only once the proxy reports that initialization is complete.
    @Override
    protected void loadAdx(
            Context context,
            OnInitializationCompleteListener onInitializationCompleteListener,
            AdxProxy adxProxy,
            Activity activity,
            String placement,
            AdManagerInterstitialAdLoadCallback admobLoadCallback,
            AdManagerAdRequest publisherAdRequest
    ) {
        // The lambda ignores initializationStatus, which is null when the parent calls it
        // directly. It reuses the captured callback and request.
        super.loadAdx(
                context,
                initializationStatus -> adxProxy.loadInterstitialAd(
                        activity,
                        placement,
                        admobLoadCallback,
                        publisherAdRequest
                ),
                adxProxy,
                activity,
                placement,
                admobLoadCallback,
                publisherAdRequest
        );
    }
}
