/*
 * Connects the Smaato interstitial SDK to the shared interstitial adapter base. loadAd starts the
 * SDK through SmaatoProxy, updates consent settings and begins a load with a new inner listener.
 * That listener is the only writer of the loaded ad, and it turns SDK events into the base class's
 * invoke callbacks, mapping SDK error names through SmaatoErrorMapper. showAd needs the stored ad,
 * so a show must follow a successful load, and cleanupAdapter drops both the ad and the listener.
 */
package com.ixtenix.inventory.navidad.adapters.smaato;

import android.app.Activity;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.smaato.payload.SmaatoPayloadData;
import com.ixtenix.inventory.navidad.adapters.smaato.placements.SmaatoPlacementData;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

import java.util.List;
import java.util.Map;

public class SmaatoInterstitialAdapter extends InterstitialBaseAdAdapter {

    private final SmaatoPlacementData smaatoPlacementData;
    private final SmaatoPayloadData smaatoPayloadData;
    private final SmaatoProxy smaatoProxy;
    private final SmaatoIbaConfigurator smaatoIbaConfigurator;
    private final SmaatoErrorMapper errorMapper;

    /**
     * Set only by the listener's onAdLoaded; while it is null, showAd reports AD_NOT_READY.
     */
    private InterstitialAd interstitialAd;
    /**
     * Replaced by each loadAd and exposed through getAdListener; null before the first load and
     * after cleanupAdapter.
     */
    private EventListener smaatoListener;

    public SmaatoInterstitialAdapter(
            String name,
            String adNetworkName,
            boolean isIba,
            int delay,
            List<AdapterFilter> filters,
            AppServices appServices,
            TaskExecutorService taskExecutorService,
            AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
            Map<String, String> placementData,
            Map<String, Object> payloadData,
            SmaatoProxy smaatoProxy,
            SmaatoIbaConfigurator smaatoIbaConfigurator,
            double ecpm) {
        super(name, adNetworkName, isIba, delay, filters, appServices, taskExecutorService, adAdapterCallbackDispatcher, ecpm);
        // Both maps are parsed into typed objects once, here; the placement object's placement
        // string is what the proxy hands to Interstitial.loadAd.
        this.smaatoPlacementData = Util.parseMapToClass(placementData, SmaatoPlacementData.class);
        this.smaatoPayloadData = Util.parseMapToClass(payloadData, SmaatoPayloadData.class);

        this.smaatoProxy = smaatoProxy;
        this.smaatoIbaConfigurator = smaatoIbaConfigurator;
        this.errorMapper = new SmaatoErrorMapper();
    }

    @Override
    protected void showAd(Activity activity) {
        // A show requested before onAdLoaded has stored an ad, or after cleanupAdapter, fails here
        // without reaching the SDK.
        if (interstitialAd == null) {
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Smaato interstitial not ready to show"));
            return;
        }
        // The shown callback goes out before the SDK is asked to display the ad; a later SDK
        // failure arrives separately through onAdError.
        invokeAdShown();
        smaatoProxy.showInterstitialAd(activity, interstitialAd);
    }

    @Override
    protected void cleanupAdapter() {
        interstitialAd = null;
        smaatoListener = null;
    }

    @Override
    protected void loadAd(Activity activity) {
        // init does nothing after the first successful SDK start, so calling it on every load is
        // cheap; the consent update then runs before each request.
        smaatoProxy.init(activity);
        smaatoIbaConfigurator.updateGDPR(activity, smaatoPayloadData, appServices, smaatoProxy, isIba(), getAdNetworkName());
        // A new listener for each load; the proxy passes it straight to Interstitial.loadAd, which
        // reports back through it.
        smaatoListener = new SmaatoListener();
        smaatoProxy.loadInterstitialAd(smaatoListener, smaatoPlacementData);
    }

    public EventListener getAdListener() {
        return smaatoListener;
    }

    public SmaatoErrorMapper getAdAdapterShowErrorMapper() {
        return errorMapper;
    }

    private class SmaatoListener implements EventListener {

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            LOGGER.debug("onAdLoaded() - Invoked");
            // Qualified with the outer class because the callback parameter has the same name as
            // the field; without the prefix the assignment would go to the parameter itself.
            SmaatoInterstitialAdapter.this.interstitialAd = interstitialAd;
            invokeAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(InterstitialRequestError errorCode) {
            LOGGER.debug("onAdFailedToLoad(errorCode - {}) - Invoked", errorCode.getInterstitialError().name());
            // The error enum's name and its toString text are both handed to the mapper, which
            // turns them into the base class's load-failure type.
            invokeAdLoadFailed(errorMapper.mapError(errorCode.getInterstitialError().name(), errorCode.getInterstitialError().toString()));
        }

        @Override
        public void onAdError(InterstitialAd interstitialAd, InterstitialError errorCode) {
            LOGGER.debug("onAdFailedToLoad(errorCode - {}) - Invoked", errorCode.name());
            // Errors that arrive for an already loaded ad are mapped as show failures, not load
            // failures.
            AdShowError adShowError = errorMapper.mapShowError(errorCode.name(), errorCode.toString());
            invokeAdShowFailed(adShowError);
        }

        @Override
        public void onAdOpened(InterstitialAd interstitialAd) {
            LOGGER.debug("onAdOpened() - Invoked");
            invokeAdShownCallback();
        }

        @Override
        public void onAdClosed(InterstitialAd interstitialAd) {
            LOGGER.debug("onAdClosed() - Invoked");
            invokeAdDismissed(true);
        }

        @Override
        public void onAdClicked(InterstitialAd interstitialAd) {
            LOGGER.debug("onAdClicked() - Invoked");
            invokeAdClicked();
        }

        @Override
        public void onAdImpression(InterstitialAd interstitialAd) {
            // Impression and TTL-expiry events are only logged; neither changes the stored ad or
            // notifies the base class.
            LOGGER.debug("onAdImpression() - Invoked");
        }

        @Override
        public void onAdTTLExpired(InterstitialAd interstitialAd) {
            LOGGER.debug("onAdTTLExpired() - Invoked");
        }
    }
}
