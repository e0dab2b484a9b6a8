/*
 * Wraps a Google Mobile Ads native ad behind NativeAdProviderProxy, filling placeholder views the
 * caller supplies. load stores the caller's callback and gives AdmobProxy two static listeners:
 * AdmobLoadCallback stores the loaded NativeAd in the adapter and reports adLoaded, while
 * AdmobShowCallback forwards load failures, clicks and impressions. show checks the ad and its
 * required assets in a fixed order, fills the icon, headline, call-to-action and optional body
 * views, reports adShown, then has AdmobProxy bind the ad to the views. closeAd and clean destroy
 * the held ad. Both listeners keep only weak references, so late events are dropped once their
 * targets are collected.
 */
package com.ixtenix.inventory.navidad.adapters.admob;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.NativeAdPlaceholderViews;
import com.ixtenix.inventory.api.adapter.NativeAdProviderProxy;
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

public class AdmobNativeAdapter implements NativeAdProviderProxy {
    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");

    private final AdmobPlacementData adapterPlacements;
    private final AdmobPayloadData adapterPayload;
    private final AdmobProxy proxy;
    private final AdmobIbaConfigurator ibaConfigurator;
    private final AdmobErrorMapper errorMapper;
    private final boolean isIba;
    /**
     * Only AdmobLoadCallback sets this; show treats null as not loaded.
     */
    private NativeAd nativeAd;
    private AdmobLoadCallback admobLoadCallback;
    private AdmobShowCallback admobShowCallback;
    private AdProviderProxyCallback adProviderProxyCallback;

    public AdmobNativeAdapter(Map<String, String> placements, Map<String, Object> payload, boolean isIba, AdmobProxy proxy, AdmobIbaConfigurator ibaConfigurator, AppServices appServices) {
        this.adapterPlacements = Util.parseMapToClass(placements, AdmobPlacementData.class);
        this.adapterPayload = Util.parseMapToClass(payload, AdmobPayloadData.class);
        this.proxy = proxy;
        this.ibaConfigurator = ibaConfigurator;
        this.errorMapper = new AdmobErrorMapper();
        this.isIba = isIba;
    }

    @Override
    public void show(Activity activity, NativeAdPlaceholderViews placeholderViews) {
        LOGGER.debug("showNativeAd() - Entry");
        // Without a loaded ad the failure is reported under the OTHER category and no view is
        // touched.
        if (nativeAd == null) {
            LOGGER.debug("onAdShowFailed() - Invoked");
            adProviderProxyCallback.adShowFailed(new AdShowError(
                    AdAdapterShowErrors.OTHER,
                    "Admob native not ready to show"));
            return;
        }
        // The placeholders must really be these widget types; any other type throws
        // ClassCastException before any callback is fired.
        ImageView iconView = (ImageView) placeholderViews.getIconView();
        LinearLayout mediaView = (LinearLayout) placeholderViews.getMediaView();
        TextView headlineView = (TextView) placeholderViews.getTitleView();
        Button ctaView = (Button) placeholderViews.getCtaView();
        TextView bodyView = (TextView) placeholderViews.getDescriptionView();

        // Checks run in order and each view is filled right after its check, so an ad with an icon
        // but no headline leaves the icon shown, then reports AD_INCOMPLETE.
        if (nativeAd.getIcon() == null || nativeAd.getIcon().getDrawable() == null) {
            LOGGER.debug("unifiedNativeAd icon empty, returning false");
            adProviderProxyCallback.adShowFailed(new AdShowError(
                    AdAdapterShowErrors.AD_INCOMPLETE,
                    "Admob unifiedNativeAd icon empty, returning false"));
            return;
        }

        iconView.setImageDrawable(nativeAd.getIcon().getDrawable());

        if (nativeAd.getHeadline() == null) {
            LOGGER.debug("unifiedNativeAd headline empty, returning false");
            adProviderProxyCallback.adShowFailed(new AdShowError(
                    AdAdapterShowErrors.AD_INCOMPLETE,
                    "Admob unifiedNativeAd headline empty, returning false"));
            return;
        }

        headlineView.setText(nativeAd.getHeadline());

        // A missing call-to-action is reported as OTHER rather than AD_INCOMPLETE.
        if (nativeAd.getCallToAction() == null) {
            LOGGER.debug("unifiedNativeAd callToAction empty, returning false");
            adProviderProxyCallback.adShowFailed(new AdShowError(
                    AdAdapterShowErrors.OTHER,
                    "Admob unifiedNativeAd callToAction empty, returning false"));
            return;
        }

        ctaView.setText(nativeAd.getCallToAction());

        // The body is optional; without it the view is hidden with GONE instead of failing the
        // show.
        if (nativeAd.getBody() != null) {
            bodyView.setText(nativeAd.getBody());
        } else {
            bodyView.setVisibility(View.GONE);
            LOGGER.debug("unifiedNativeAd body empty");
        }

        // Inform the caller that the ad has been successfully shown.
        adProviderProxyCallback.adShown();

        // The body view is not passed to the proxy; only the media, icon, headline and
        // call-to-action views are bound.
        proxy.showNativeAd(activity, nativeAd, mediaView, iconView, headlineView, ctaView);
        LOGGER.debug("showNativeAd() - Exit");
    }

    @Override
    public void closeAd() {
        LOGGER.debug("closeAd() - Invoked");
        // The ad is destroyed only if one loaded, and adClosed is reported either way.
        if(nativeAd != null)
            nativeAd.destroy();
        adProviderProxyCallback.adClosed();
    }

    @Override
    public void load(Activity activity, AdProviderProxyCallback adProviderProxyCallback) {
        LOGGER.debug("loadAd() - Entry");
        this.adProviderProxyCallback = adProviderProxyCallback;

        String placement = adapterPlacements.getPlacement();
        // Listeners are rebuilt on each load; only the AdListener needs the error mapper, because
        // load failures arrive through it.
        admobLoadCallback = new AdmobLoadCallback(this, adProviderProxyCallback);
        admobShowCallback = new AdmobShowCallback(adProviderProxyCallback, errorMapper);
        // The request is built from the application context, with the IBA flag and configurator
        // passed through.
        AdRequest adRequest = proxy.getAdRequest(activity.getApplicationContext(), isIba, ibaConfigurator, adapterPlacements);

        proxy.loadNativeAd(activity, placement, admobLoadCallback, admobShowCallback, adRequest);
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    public void clean() {
        // Destroys the ad without reporting adClosed, unlike closeAd.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public NativeAd.OnNativeAdLoadedListener getAdmobLoadCallback() {
        return admobLoadCallback;
    }

    public AdListener getAdmobShowCallback() {
        return admobShowCallback;
    }

    @Override
    public void setup(Activity activity) {

    }

    /**
     * Static, with weak references, so the SDK holding this listener does not keep the adapter or
     * caller callback alive.
     */
    private static class AdmobLoadCallback implements NativeAd.OnNativeAdLoadedListener {
        private final WeakReference<AdProviderProxyCallback> adProviderProxyCallback;
        private final WeakReference<AdmobNativeAdapter> admobNativeAdapter;

        public AdmobLoadCallback(AdmobNativeAdapter adapter, AdProviderProxyCallback adProviderProxyCallback) {
            this.adProviderProxyCallback = new WeakReference<>(adProviderProxyCallback);
            this.admobNativeAdapter = new WeakReference<>(adapter);
        }

        @Override
        public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
            LOGGER.debug("onUnifiedNativeAdLoaded() - Invoked");
            // If the adapter was collected, the ad is dropped, but adLoaded is still reported
            // while the caller callback lives.
            if(admobNativeAdapter.get() != null){
                admobNativeAdapter.get().nativeAd = unifiedNativeAd;
            }
            if(adProviderProxyCallback.get() != null){
                adProviderProxyCallback.get().adLoaded();
            }
        }
    }

    private static class AdmobShowCallback extends AdListener {
        private final WeakReference<AdProviderProxyCallback> adProviderProxyCallback;
        private final WeakReference<AdmobErrorMapper> errorMapper;

        public AdmobShowCallback(AdProviderProxyCallback adProviderProxyCallback, AdmobErrorMapper errorMapper) {

            this.adProviderProxyCallback = new WeakReference<>(adProviderProxyCallback);
            this.errorMapper = new WeakReference<>(errorMapper);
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

        @Override
        public void onAdClicked() {
            LOGGER.debug("onAdClicked() - Invoked");
            if(adProviderProxyCallback.get() != null){
                adProviderProxyCallback.get().adClicked();
            }
        }

        @Override
        public void onAdOpened() {
            // Code to be executed when an ad opens an overlay that
            // covers the screen.
            LOGGER.debug("onAdOpened() - Invoked");
        }

        @Override
        public void onAdImpression() {
            LOGGER.debug("onAdImpression() - Invoked");
            if(adProviderProxyCallback.get() != null){
                adProviderProxyCallback.get().adImpression();
            }
        }

        @Override
        public void onAdClosed() {
            // Only logs; the caller learns of closing through closeAd instead.
            LOGGER.debug("onAdClosed() - Invoked");
        }
    }
}
