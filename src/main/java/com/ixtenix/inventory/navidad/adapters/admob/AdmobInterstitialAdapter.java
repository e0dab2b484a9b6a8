/*
 * Wraps a Google Mobile Ads interstitial behind the FullpageAdProviderProxy contract. load stores
 * the caller's callback, drops any held ad and asks AdmobProxy to build a request and start
 * loading. The static AdmobLoadCallback puts the loaded ad into this adapter's interstitialAd
 * field and reports adLoaded. show relies on that state: it hands the held ad to AdmobProxy with a
 * fresh AdmobShowCallback, which forwards SDK events to the same caller callback. Both callbacks
 * hold the adapter, caller callback and error mapper only weakly, so an event that arrives after
 * those are collected is dropped.
 */
package com.ixtenix.inventory.navidad.adapters.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.FullpageAdProviderProxy;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData;
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmobInterstitialAdapter implements FullpageAdProviderProxy {
    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");
    private final AdmobPlacementData adapterPlacements;
    private final AdmobPayloadData adapterPayload;
    private final AdmobProxy admobProxy;
    private final AdmobIbaConfigurator admobIbaConfigurator;
    private final AdmobErrorMapper errorMapper;
    private final boolean isIba;
    /**
     * Holds the ad between a finished load and the next show. Only AdmobLoadCallback sets it, and
     * load, show and clean clear it, so a given ad object is handed to the SDK once at most.
     */
    private InterstitialAd interstitialAd;
    private AdmobShowCallback admobShowCallback;
    private AdmobLoadCallback admobLoadCallback;
    private AdProviderProxyCallback adProviderProxyCallback;

    @Override
    public void setup(Activity activity) {}

    /**
     * Static, with weak references, so the SDK holding this listener does not keep the adapter or
     * the caller callback alive.
     */
    private static class AdmobLoadCallback extends InterstitialAdLoadCallback {
        private final WeakReference<AdProviderProxyCallback> adProviderProxyCallback;
        private final WeakReference<AdmobErrorMapper> errorMapper;
        private final WeakReference<AdmobInterstitialAdapter> adapter;

        public AdmobLoadCallback(AdmobInterstitialAdapter adapter, AdProviderProxyCallback adProviderProxyCallback, AdmobErrorMapper errorMapper) {
            this.adapter = new WeakReference<>(adapter);
            this.adProviderProxyCallback = new WeakReference<>(adProviderProxyCallback);
            this.errorMapper = new WeakReference<>(errorMapper);
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            LOGGER.debug("onAdClosed() - Invoked");
            // If the adapter was collected, the loaded ad is discarded, but adLoaded is still
            // reported while the caller callback lives.
            if(adapter.get() != null){
                adapter.get().interstitialAd = interstitialAd;
            }
            if(adProviderProxyCallback.get() != null){
                adProviderProxyCallback.get().adLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            LOGGER.debug("onAdFailedToLoad(errorCode - {}) - Invoked", loadAdError.getCode());

            // A failure is reported only while both the callback and the mapper are reachable;
            // otherwise it is silently dropped.
            if(adProviderProxyCallback.get() != null && errorMapper.get() != null){
                // mapError takes the code as text, so code 3 is passed as "3".
                String errorCode = Integer.toString(loadAdError.getCode());
                adProviderProxyCallback.get().adLoadFailed(errorMapper.get().mapError(errorCode, loadAdError.getMessage()));
            }
        }
    }

    private static class AdmobShowCallback extends FullScreenContentCallback {
        private final WeakReference<AdProviderProxyCallback> adProviderProxyCallback;
        private final WeakReference<AdmobErrorMapper> errorMapper;

        public AdmobShowCallback(AdProviderProxyCallback adProviderProxyCallback, AdmobErrorMapper errorMapper) {
            this.adProviderProxyCallback = new WeakReference<>(adProviderProxyCallback);
            this.errorMapper = new WeakReference<>(errorMapper);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            LOGGER.debug("onAdFailedToShowFullScreenContent(errorCode - {}) - Invoked", adError.getCode());
            if(adProviderProxyCallback.get() != null && errorMapper.get() != null){
                // The show path passes the integer code straight to mapShowError, unlike the load
                // path.
                adProviderProxyCallback.get().adShowFailed(errorMapper.get().mapShowError(adError.getCode(), adError.getMessage()));
            }
        }

        @Override
        public void onAdImpression() {
            LOGGER.debug("onAdImpression() - Invoked");
            if(adProviderProxyCallback.get() != null){
                adProviderProxyCallback.get().adImpression();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            LOGGER.debug("onAdDismissedFullScreenContent() - Invoked");
            if(adProviderProxyCallback.get() != null){
                adProviderProxyCallback.get().adClosed();
            }
        }

        @Override
        public void onAdClicked() {
            LOGGER.debug("onAdClicked() - Invoked");
            if(adProviderProxyCallback.get() != null){
                adProviderProxyCallback.get().adClicked();
            }
        }


        /**
         * Nothing is forwarded here because show() reports adShown itself before handing the ad to
         * the SDK.
         */
        @Override
        public void onAdShowedFullScreenContent() {

        }
    }

    public AdmobInterstitialAdapter(Map<String, String> placements, Map<String, Object> payload, boolean isIba, AdmobProxy admobProxy, AdmobIbaConfigurator admobIbaConfigurator, AppServices appServices) {
        // The flat placement map becomes AdmobPlacementData, whose getPlacement supplies the ad
        // unit used by load.
        this.adapterPlacements = Util.parseMapToClass(placements, AdmobPlacementData.class);
        this.adapterPayload = Util.parseMapToClass(payload, AdmobPayloadData.class);
        this.admobProxy = admobProxy;
        this.admobIbaConfigurator = admobIbaConfigurator;
        // The adapter owns the only strong reference to its mapper; the callbacks reach it weakly,
        // so errors are mapped only while the adapter lives.
        this.errorMapper = new AdmobErrorMapper();
        this.isIba = isIba;
    }

    @Override
    public void show(Activity activity) {
        LOGGER.debug("showAd() - Entry");

        // Readiness is judged from the held ad; if no load has completed, the caller gets
        // AD_NOT_READY instead of a show attempt.
        if (admobProxy.isInterstitialLoaded(interstitialAd)) {
            // A new show callback is made for each show and kept in a field, so
            // getAdmobShowCallback can return it.
            admobShowCallback = new AdmobShowCallback(adProviderProxyCallback, errorMapper);
            // adShown is reported before the SDK call, since onAdShowedFullScreenContent forwards
            // nothing.
            adProviderProxyCallback.adShown();
            InterstitialAd adToShow = interstitialAd;
            // The field is cleared before showing, so the same ad is never shown twice; a new load
            // is needed first.
            interstitialAd = null;
            admobProxy.showInterstitialAd(activity, adToShow, admobShowCallback);
        } else {
            adProviderProxyCallback.adShowFailed(new AdShowError(
                    AdAdapterShowErrors.AD_NOT_READY,
                    "Admob interstitial not ready to show"));
        }
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public void load(Activity activity, AdProviderProxyCallback adProviderProxyCallback) {
        LOGGER.debug("loadAd() - Entry");

        // Replacing the callback and clearing the old ad ties later events and show to this latest
        // load only.
        this.adProviderProxyCallback = adProviderProxyCallback;
        interstitialAd = null;

        admobLoadCallback = new AdmobLoadCallback(this, adProviderProxyCallback, errorMapper);
        // The request is built from the application context, with the IBA flag and configurator
        // passed through.
        AdRequest adRequest = admobProxy.getAdRequest(activity.getApplicationContext(), isIba, admobIbaConfigurator, adapterPlacements);
        admobProxy.loadInterstitialAd(activity, adapterPlacements.getPlacement(), admobLoadCallback, adRequest);

        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    public void clean() {
        LOGGER.debug("cleanupAdapter() - Invoked");
        // Interstitials are only dereferenced here; nothing is destroyed and no callback is fired.
        interstitialAd = null;
    }

    public InterstitialAdLoadCallback getAdmobLoadCallback() {
        return admobLoadCallback;
    }

    public FullScreenContentCallback getAdmobShowCallback() {
        return admobShowCallback;
    }
}
