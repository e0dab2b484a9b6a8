/*
 * Rewarded adapter variant that initializes the Audience Network SDK at setup. On load it hands
 * the parent's loadAdx a listener that performs the actual rewarded load through the proxy.
 * Control passes from the inherited load logic into this loadAdx, which only rewraps the listener;
 * whether and when that listener runs is decided by the parent.
 */
package com.ixtenix.inventory.navidad.adapters.adx;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

class AdxMediationRewardedAdapter extends AdxRewardedAdapter {

    public AdxMediationRewardedAdapter(String adAdapterName,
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
                impressionDepth,
                placements,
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
    public void setup(Activity activity) {
        // Overrides the parent's setup without calling super, so only the Audience Network
        // initialization runs for this adapter.
        AudienceNetworkAds.initialize(activity);
    }

    @Override
    protected void loadAdx(Context context,
                           OnInitializationCompleteListener onInitializationCompleteListener,
                           final AdxProxy adxProxy,
                           final Activity activity,
                           final String placement,
                           RewardedAdLoadCallback rewardedAdLoadCallback,
                           final AdManagerAdRequest adRequest) {
        // Whatever listener the caller supplied is discarded in favour of the lambda below, so
        // even a null argument reaches the parent as a non-null listener.
        super.loadAdx(context,
                initializationStatus -> {
                    // The lambda captures the same activity, placement, load callback and request
                    // that are forwarded as plain arguments, so the deferred load uses exactly
                    // what the caller built. The initialization status it receives is ignored.
                    adxProxy.loadRewarded(activity, placement, rewardedAdLoadCallback, adRequest);
                },
                adxProxy,
                activity,
                placement,
                rewardedAdLoadCallback,
                adRequest);
    }

}
