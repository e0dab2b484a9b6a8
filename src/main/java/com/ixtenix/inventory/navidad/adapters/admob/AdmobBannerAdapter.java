/*
 * Puts an AdMob banner behind the BannerAdProviderProxy contract. The constructor parses the
 * placement and payload maps into typed data. load stores the caller's callback, picks a smart or
 * normal size, has AdmobProxy build the request with help from the IBA configurator, and keeps the
 * AdView that comes back. show then reports adShown and returns that view. SDK events reach the
 * caller through the nested AdmobCallback, so load must run before show, which uses the callback
 * and view that load sets.
 */
package com.ixtenix.inventory.navidad.adapters.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.BannerAdProviderProxy;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.core.BannerAdSizes;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData;
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmobBannerAdapter implements BannerAdProviderProxy {

    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");

    private final boolean isIba;
    private final AppServices appServices;
    private final AdmobProxy admobProxy;
    private final AdmobIbaConfigurator admobIbaConfigurator;
    /**
     * Replaced on every load; it stays null until the first load.
     */
    private AdView bannerAdView;
    private final AdmobPayloadData adapterPayload;
    private final AdmobPlacementData adapterPlacements;
    /**
     * Set by load; show dereferences it, so calling show before load throws NullPointerException.
     */
    private AdProviderProxyCallback adProviderProxyCallback;
    private final AdmobErrorMapper errorMapper;
    private AdListener adListener;

    public AdmobBannerAdapter(final Map<String, String> placements,
                              final Map<String, Object> payload,
                              final boolean isIba,
                              final AdmobProxy admobProxy,
                              final AdmobIbaConfigurator admobIbaConfigurator,
                              final AppServices appServices) {
        this.appServices = appServices;
        // The parsed placement supplies the ad unit id and is also passed on to build the ad
        // request.
        this.adapterPlacements = Util.parseMapToClass(placements, AdmobPlacementData.class);
        // getAdAdapterMaxCap allows this parse result to be null.
        this.adapterPayload = Util.parseMapToClass(payload, AdmobPayloadData.class);
        this.admobProxy = admobProxy;
        this.admobIbaConfigurator = admobIbaConfigurator;
        this.errorMapper = new AdmobErrorMapper();
        this.isIba = isIba;
    }

    /**
     * Does nothing; all preparation happens in load.
     */
    @Override
    public void setup(Activity activity) {
    }

    @Override
    public View show() {
        LOGGER.debug("getAdView() - Entry");
        // Each call reports another show, whether or not the ad has loaded.
        adProviderProxyCallback.adShown();
        LOGGER.debug("getAdView() - Exit");
        return bannerAdView;
    }

    @Override
    public BannerAdSizes getBannerSize(Context context) {
        // Uses the same rule as load, so the reported size matches the AdView size chosen there.
        return shouldShowSmartBanner(context) ?
                BannerAdSizes.SMART : BannerAdSizes.NORMAL;
    }

    @Override
    public void load(Activity activity, AdProviderProxyCallback adProviderProxyCallback) {
        LOGGER.debug("loadAd() - Entry");
        this.adProviderProxyCallback = adProviderProxyCallback;

        final String adUnitId = adapterPlacements.getPlacement();
        final AdSize bannerSize = shouldShowSmartBanner(activity) ? AdSize.SMART_BANNER : AdSize.BANNER;
        // Each load makes a new listener, so getAdListener returns only the latest one and its
        // click flag starts fresh.
        adListener = new AdmobCallback(adProviderProxyCallback, errorMapper);
        // The request is built from the application context rather than the activity.
        final AdRequest adRequest = admobProxy.getAdRequest(activity.getApplicationContext(),
                                                            isIba,
                                                            admobIbaConfigurator,
                                                            adapterPlacements);



        // The returned view replaces any earlier one; show hands out whichever view the last load
        // produced.
        bannerAdView = admobProxy.loadBannerAd(activity,
                                               adUnitId,
                                               bannerSize,
                                               adListener,
                                               adRequest);
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    public void clean() {
        LOGGER.debug("cleanupAdapter() - Invoked");
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public int getAdAdapterMaxCap() {
        // Defaults to 0 when the payload could not be parsed.
        int maxCap = 0;
        if (adapterPayload != null) {
            maxCap = adapterPayload.getMaxCap();
        }
        return maxCap;
    }

    private boolean shouldShowSmartBanner(Context context) {
        // Both conditions must hold. For example, with smart banners enabled but a screen height
        // outside the 400–720 dp band the proxy checks, the NORMAL size is used.
        return appServices.getAppContextService().isSmartBannerEnabled() &&
                admobProxy.isHeightLowerThan720DpAngHigherThan400Dp(context);
    }

    /**
     * Forwards AdMob listener events to the adapter's callback. Both targets are held weakly, and
     * an event whose target has been collected is dropped. The adapter keeps strong references to
     * both, so they stay alive while the adapter does.
     */
    private static class AdmobCallback extends AdListener {

        private final WeakReference<AdProviderProxyCallback> adProviderProxyCallback;
        private final WeakReference<AdmobErrorMapper> errorMapper;
        /**
         * Shared by onAdOpened and onAdClicked, so whichever of the two fires first reports the
         * single adClicked for this listener.
         */
        private boolean adClicked = false;

        public AdmobCallback(final AdProviderProxyCallback adProviderProxyCallback,
                             final AdmobErrorMapper errorMapper) {
            super();
            this.adProviderProxyCallback = new WeakReference<>(adProviderProxyCallback);
            this.errorMapper = new WeakReference<>(errorMapper);
        }

        @Override
        public void onAdClosed() {
            LOGGER.debug("onAdClosed() - Invoked");
            if (adProviderProxyCallback.get() != null) {
                adProviderProxyCallback.get().adClosed();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadError) {
            LOGGER.debug("onAdFailedToLoad(errorCode - {}) - Invoked", loadError.getCode());

            // Both references must still be alive, or the failure is not reported.
            if (adProviderProxyCallback.get() != null && errorMapper.get() != null) {
                // The numeric code is turned into a String only because mapError takes one;
                // mapError parses it back to an int.
                final String mappedErrorCode = Integer.toString(loadError.getCode());
                adProviderProxyCallback.get()
                        .adLoadFailed(errorMapper
                                      .get()
                                      .mapError(mappedErrorCode, loadError.getMessage()));
            }
        }

        @Override
        public void onAdOpened() {
            LOGGER.debug("onAdOpened() - Invoked");
            if (!adClicked && adProviderProxyCallback.get() != null) {
                adProviderProxyCallback.get().adClicked();
                adClicked = true;
            }
        }

        @Override
        public void onAdLoaded() {
            LOGGER.debug("onAdLoaded() - Invoked");
            if (adProviderProxyCallback.get() != null) {
                adProviderProxyCallback.get().adLoaded();
            }
        }

        @Override
        public void onAdClicked() {
            LOGGER.debug("onAdClicked() - Invoked");
            if (!adClicked && adProviderProxyCallback.get() != null) {
                adProviderProxyCallback.get().adClicked();
                adClicked = true;
            }
        }

        @Override
        public void onAdImpression() {
            LOGGER.debug("onAdImpression() - Invoked");

            if (adProviderProxyCallback.get() != null) {
                adProviderProxyCallback.get().adImpression();
            }
        }
    }
}
