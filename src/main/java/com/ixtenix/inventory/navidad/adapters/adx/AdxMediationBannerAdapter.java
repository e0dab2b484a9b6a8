/*
 * A banner variant of AdxBannerAdapter whose setup initializes the Audience Network SDK instead of
 * running the inherited setup. Its loadAdx passes the inherited loadAdx a listener lambda that
 * calls adxProxy.loadBannerAd and stores the returned view in the inherited publisherAdview field.
 * The other arguments are forwarded unchanged, so the inherited initialization handling decides
 * when that lambda runs.
 */
package com.ixtenix.inventory.navidad.adapters.adx;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbDataConsumerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbExtParameters;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

/**
 * AdxMediationBannerAdapter is adapter for AdMob mediated with FAN.
 */
public class AdxMediationBannerAdapter extends AdxBannerAdapter implements RtbExtParameters,
        RtbDataConsumerAdapter {

    /**
     * Forwards every argument unchanged; this class adds no state of its own.
     */
    public AdxMediationBannerAdapter(
            String adapterId,
            String adapterName,
            boolean isIba,
            int cacheTimeSeconds,
            int width,
            int height,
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
                width,
                height,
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
        // The inherited setup is not called, so setup only initializes the Audience Network SDK.
        AudienceNetworkAds.initialize(activity);
    }

    // The banner is loaded only once the proxy reports that initialization is complete.
    @Override
    protected void loadAdx(
            Context context,
            OnInitializationCompleteListener onInitializationCompleteListener,
            AdxProxy adxProxy,
            Activity activity,
            String placement,
            AdSize adSize,
            AdListener admobListener,
            AdManagerAdRequest publisherAdRequest
    ) {
        // The lambda ignores initializationStatus and captures this method's arguments.
        // publisherAdview is assigned only when the listener runs, which may be after this call
        // returns.
        super.loadAdx(
                context,
                initializationStatus -> publisherAdview = adxProxy.loadBannerAd(
                        activity,
                        placement,
                        adSize,
                        admobListener,
                        publisherAdRequest
                ),
                adxProxy,
                activity,
                placement,
                adSize,
                admobListener,
                publisherAdRequest
        );
    }
}
