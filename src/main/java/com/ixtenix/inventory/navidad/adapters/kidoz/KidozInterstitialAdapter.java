/*
 * Serves Kidoz interstitials through InterstitialBaseAdAdapter. loadAd waits on the shared
 * KidozProxy initialization, then creates and loads a KidozInterstitial. KidozCallback turns that
 * interstitial's events into loaded, shown, dismissed and failure notifications. showAd plays the
 * ad only if the proxy reports it loaded.
 */
package com.ixtenix.inventory.navidad.adapters.kidoz;

import android.app.Activity;

import com.kidoz.sdk.api.KidozInterstitial;
import com.kidoz.sdk.api.interfaces.SDKEventListener;
import com.kidoz.sdk.api.ui_views.interstitial.BaseInterstitial;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.kidoz.data.KidozPlacementData;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class KidozInterstitialAdapter extends InterstitialBaseAdAdapter {

    private final KidozProxy proxy;
    /**
     * This field is null until the first load runs and is replaced on every later load.
     */
    private KidozInterstitial interstitial;

    private KidozPlacementData placements;
    private BaseInterstitial.IOnInterstitialEventListener callback;

    public KidozInterstitialAdapter(String adProviderId, String sdkId, boolean iba, int adapterLoadTimeoutSecs,
                                    Map<String, String> placement, Map<String, Object> ext, List<AdapterFilter> filters,
                                    AppServices appServices, TaskExecutorService taskExecutorService, AdAdapterCallbackDispatcher dispatcher, KidozProxy proxy,
                                    double score) {

        super(adProviderId, sdkId, iba, adapterLoadTimeoutSecs, filters, appServices, taskExecutorService, dispatcher, score);
        this.proxy = proxy;
        placements = Util.parseMapToClass(placement, KidozPlacementData.class);
    }

    @Override
    protected void showAd(Activity activity) {
        // Ready means a loaded interstitial exists; a missing or still-loading one yields
        // AD_NOT_READY without calling show.
        if (!proxy.isInterstitialReady(interstitial)) {
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Interstitial ad was not ready or loaded"));
        } else {
            // Shown is reported before the SDK show call; the separate shown callback arrives
            // later through onOpened.
            invokeAdShown();
            proxy.showInterstitial(interstitial);
        }
    }

    @Override
    protected void loadAd(Activity activity) {
        // This follows the same handshake as the banner adapter: a true result loads now, and a
        // false result defers loading to this listener until the shared initialization finishes.
        if (proxy.initialize(activity, placements.getPublisherId(), placements.getSecurityToken(), new SDKEventListener() {
            @Override
            public void onInitSuccess() {
                LOGGER.debug("Kidoz sdk initialized");
                loadKizodAd(activity);
            }

            @Override
            public void onInitError(String message) {
                LOGGER.debug("Kidoz sdk failed to initialize. Error message: {}", message);
                invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.SDK_NOT_INITIALIZED, "Kidoz failed to initialize"));
            }
        })) {
            loadKizodAd(activity);
        }
    }

    private void loadKizodAd(Activity activity) {
        // The callback field keeps the listener strongly reachable from the adapter, while the
        // listener points back to the adapter only weakly.
        callback = new KidozCallback(this);
        interstitial = proxy.loadInterstitial(activity, callback);
    }

    @Override
    protected void cleanupAdapter() {

    }

    /**
     * Maps SDK events to base-class notifications through a weak reference and ignores any event
     * that arrives after the adapter has been collected.
     */
    private static class KidozCallback implements BaseInterstitial.IOnInterstitialEventListener {

        private final WeakReference<KidozInterstitialAdapter> adapterReference;

        public KidozCallback(KidozInterstitialAdapter adapter) {
            adapterReference = new WeakReference<>(adapter);
        }

        @Override
        public void onOpened() {
            if (adapterReference.get() != null) {
                adapterReference.get().invokeAdShownCallback();
            }
        }

        @Override
        public void onReady() {
            if (adapterReference.get() != null) {
                adapterReference.get().invokeAdLoaded();
            }
        }

        @Override
        public void onClosed() {
            if (adapterReference.get() != null) {
                // Every close reports dismissal with the flag set to true.
                adapterReference.get().invokeAdDismissed(true);
            }
        }

        @Override
        public void onLoadFailed() {
            if (adapterReference.get() != null) {
                // The SDK gives no reason for this failure, so it is reported as OTHER with a
                // fixed message, whereas onNoOffers reports NO_FILL.
                adapterReference.get().invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.OTHER, "No information"));
            }
        }

        @Override
        public void onNoOffers() {
            if (adapterReference.get() != null) {
                adapterReference.get().invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL, "No fill"));
            }
        }
    }
}
