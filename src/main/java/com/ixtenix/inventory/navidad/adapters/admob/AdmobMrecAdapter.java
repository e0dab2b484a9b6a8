/*
 * Wraps a Google Mobile Ads MREC AdView behind the MrecAdProviderProxy contract. load stores the
 * caller's callback and asks AdmobProxy to create the view and start loading it with an
 * AdmobCallback listener, which forwards load, impression, click and close events to that
 * callback. show reports adShown and returns the view for the caller to place; closeAd destroys
 * the view and reports adClosed. The listener holds the callback and error mapper weakly, so
 * events after they are collected are dropped.
 */
package com.ixtenix.inventory.navidad.adapters.admob;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.MrecAdProviderProxy;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData;
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmobMrecAdapter implements MrecAdProviderProxy {
    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");

    private final AppServices appServices;
    private final AdmobPlacementData adapterPlacements;
    private final AdmobPayloadData adapterPayload;
    private final AdmobProxy admobProxy;
    private final AdmobIbaConfigurator admobIbaConfigurator;
    private final AdmobErrorMapper errorMapper;
    private final boolean isIba;
    /**
     * Set by load as soon as loadMrecAd returns, before the load result is known; show returns it
     * as it stands.
     */
    private AdView mrecAdView;
    private AdProviderProxyCallback adProviderProxyCallback;
    private AdListener adListener;

    public AdmobMrecAdapter(Map<String, String> placements, Map<String, Object> payload, boolean isIba, AdmobProxy admobProxy, AdmobIbaConfigurator admobIbaConfigurator, AppServices appServices) {
        this.appServices = appServices;
        this.adapterPlacements = Util.parseMapToClass(placements, AdmobPlacementData.class);
        this.adapterPayload = Util.parseMapToClass(payload, AdmobPayloadData.class);
        this.admobProxy = admobProxy;
        this.admobIbaConfigurator = admobIbaConfigurator;
        this.errorMapper = new AdmobErrorMapper();
        this.isIba = isIba;
    }

    @Override
    public View show() {
        LOGGER.debug("show() - Entry");

        // show does no readiness check; it needs load to have set the callback and returns
        // whatever view load produced.
        adProviderProxyCallback.adShown();
        LOGGER.debug("show() - Exit");

        return mrecAdView;
    }

    @Override
    public void closeAd() {
        LOGGER.debug("closeAd() - Invoked");
        // The view is destroyed only if load created one, while adClosed is reported either way.
        if(mrecAdView != null)
            mrecAdView.destroy();
        adProviderProxyCallback.adClosed();
    }

    @Override
    public void load(Activity activity, AdProviderProxyCallback adProviderProxyCallback) {
        LOGGER.debug("loadAd() - Entry");
        this.adProviderProxyCallback = adProviderProxyCallback;
        String placement = adapterPlacements.getPlacement();

        adListener = new AdmobCallback(adProviderProxyCallback, errorMapper);
        // Unlike the interstitial and native adapters, the activity itself rather than its
        // application context goes into the request.
        AdRequest adRequest = admobProxy.getAdRequest(activity, isIba, admobIbaConfigurator, adapterPlacements);
        // The view comes back at once; whether it loaded is reported later through adListener.
        mrecAdView = admobProxy.loadMrecAd(activity, placement, adListener, adRequest);
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    public void clean() {
        // Only logs; the view is released by closeAd.
        LOGGER.debug("cleanupAdapter() - Invoked");
    }

    public AdListener getAdListener() {
        return adListener;
    }

    @Override
    public void setup(Activity activity) {

    }

    private static class AdmobCallback extends AdListener {
        private final WeakReference<AdProviderProxyCallback> adProviderProxyCallback;
        private final WeakReference<AdmobErrorMapper> errorMapper;
        /**
         * Set on the first click or open, so each listener, and thus each load, reports adClicked
         * at most once; onAdOpened followed by onAdClicked yields one adClicked.
         */
        private boolean adClicked = false;

        public AdmobCallback(AdProviderProxyCallback adProviderProxyCallback, AdmobErrorMapper errorMapper) {
            this.adProviderProxyCallback = new WeakReference<>(adProviderProxyCallback);
            this.errorMapper = new WeakReference<>(errorMapper);
        }

        @Override
        public void onAdClosed() {
            LOGGER.debug("onAdClosed() - Invoked");
            if(adProviderProxyCallback.get() != null)
                adProviderProxyCallback.get().adClosed();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            LOGGER.debug("onAdFailedToLoad(errorCode - {}) - Invoked", loadAdError.getCode());
            if(adProviderProxyCallback.get() != null && errorMapper.get() != null){
                // mapError takes the code as text, so code 3 is passed as "3".
                String errorCode = Integer.toString(loadAdError.getCode());
                adProviderProxyCallback.get().adLoadFailed(errorMapper.get().mapError(errorCode, loadAdError.getMessage()));
            }
        }

        @Override
        public void onAdOpened() {
            LOGGER.debug("onAdOpened() - Invoked");
            // Opening the ad's overlay counts as a click, sharing the once-only flag with
            // onAdClicked.
            if(!adClicked && adProviderProxyCallback.get() != null){
                adProviderProxyCallback.get().adClicked();
                adClicked = true;
            }
        }

        @Override
        public void onAdLoaded() {
            LOGGER.debug("onAdLoaded() - Invoked");
            if(adProviderProxyCallback.get() != null){
                adProviderProxyCallback.get().adLoaded();
            }
        }

        @Override
        public void onAdClicked() {
            LOGGER.debug("onAdClicked() - Invoked");
            if(!adClicked && adProviderProxyCallback.get() != null){
                adProviderProxyCallback.get().adClicked();
                adClicked = true;
            }
        }

        @Override
        public void onAdImpression() {
            LOGGER.debug("onAdImpression() - Invoked");
            if(adProviderProxyCallback.get() != null){
                adProviderProxyCallback.get().adImpression();
            }
        }
    }
}
