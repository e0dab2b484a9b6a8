/*
 * Serves Kidoz banners through BannerBaseAdAdapter. loadAd makes sure the shared KidozProxy has
 * initialized the SDK, then asks it for a banner view; SDK events come back through KidozCallback
 * as loaded, shown and failure notifications. getAdView later shows the stored view and hands it
 * to the base class, and cleanupAdapter destroys it. The banner and callback fields are replaced
 * on each load, so only the latest view is kept.
 */
package com.ixtenix.inventory.navidad.adapters.kidoz;

import android.app.Activity;
import android.view.View;

import com.kidoz.sdk.api.interfaces.SDKEventListener;
import com.kidoz.sdk.api.ui_views.kidoz_banner.KidozBannerListener;
import com.kidoz.sdk.api.ui_views.new_kidoz_banner.KidozBannerView;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.kidoz.data.KidozPlacementData;
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class KidozBannerAdapter extends BannerBaseAdAdapter {

    private final KidozProxy proxy;
    /**
     * The banner is null until a load starts and again after cleanup; getAdView relies on this to
     * report not-ready.
     */
    private KidozBannerView banner;
    private KidozPlacementData placements;
    /**
     * Storing the listener here keeps it reachable for as long as the adapter lives, while the
     * listener refers back to the adapter only weakly.
     */
    private KidozCallback callback;

    public KidozBannerAdapter(String adProviderId,
                              String sdkId,
                              boolean iba,
                              int adapterLoadTimeoutSecs,
                              int bannerReloadIntervalSecs,
                              int bannerRefreshIntervalSecs,
                              Map<String, String> placement,
                              Map<String, Object> ext,
                              List<AdapterFilter> filters,
                              AppServices appServices,
                              TaskExecutorService taskExecutorService,
                              AdAdapterCallbackDispatcher dispatcher,
                              KidozProxy proxy,
                              double score) {

        super(adProviderId, sdkId, iba, adapterLoadTimeoutSecs, bannerReloadIntervalSecs, bannerRefreshIntervalSecs, filters, appServices, taskExecutorService, dispatcher, score);
        this.proxy = proxy;
        // Converts the placement map into typed data that supplies the publisher id and security
        // token for every initialize call.
        placements = Util.parseMapToClass(placement, KidozPlacementData.class);
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);

        // A true result means the SDK was already initialized, so the ad loads right away and this
        // listener is never queued; otherwise the listener is queued and either loads or fails
        // once the shared initialization reports back.
        if (proxy.initialize(activity, placements.getPublisherId(), placements.getSecurityToken(), new SDKEventListener() {
            @Override
            public void onInitSuccess() {
                LOGGER.debug("Kidoz sdk initialized");
                loadKizodAd(activity);
            }

            @Override
            public void onInitError(String message) {
                LOGGER.debug("Kidoz sdk failed to initialize. Error message: {}", message);
                // An initialization failure ends this load attempt with SDK_NOT_INITIALIZED; a
                // later loadAd call lets the proxy start a new initialization.
                invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.SDK_NOT_INITIALIZED, "Kidoz failed to initialize"));
            }
        })) {
            loadKizodAd(activity);
        }
    }

    private void loadKizodAd(Activity activity) {
        // A fresh callback is created for each load, and the returned view replaces any earlier
        // one.
        callback = new KidozCallback(this);
        banner = proxy.loadBanner(activity, callback);
    }

    @Override
    protected View getAdView() {
        // showBanner fails only when no view exists, meaning no load has run or cleanup has
        // cleared it. The view is returned either way, so the caller may receive null.
        if (!proxy.showBanner(banner)) {
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Banner ad was not ready or loaded"));
        } else {
            invokeAdShown();
        }

        return banner;
    }

    @Override
    protected void cleanupAdapter() {
        if (banner != null) {
            banner.destroy();
        }
        // Clearing the reference makes a later getAdView report AD_NOT_READY instead of showing a
        // destroyed view.
        banner = null;
    }

    @Override
    protected SampleAdapterFilterContext getFilterContext() {
        // The filter context reports fetch count, network, ad unit and stored ads against a cap of
        // one stored banner.
        return new SampleAdapterFilterContext.Builder()
                .loadCount(numOfFetchCalls.get())
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .storageCount(getStorageCount())
                .storageCap(1)
                .build();
    }

    /**
     * The listener holds the adapter only weakly, so an SDK-held listener does not keep a
     * discarded adapter alive; every event is ignored once the adapter has been collected.
     */
    private static class KidozCallback implements KidozBannerListener {

        private WeakReference<KidozBannerAdapter> bannerAdapterReference;


        public KidozCallback(KidozBannerAdapter kidozBannerAdapter) {
            bannerAdapterReference = new WeakReference<>(kidozBannerAdapter);
        }

        @Override
        public void onBannerReady() {
            if (bannerAdapterReference.get() != null) {
                bannerAdapterReference.get().invokeAdLoaded();
            }
        }

        @Override
        public void onBannerViewAdded() {
            if (bannerAdapterReference.get() != null) {
                // This fires when the SDK attaches the view, separately from the invokeAdShown
                // call in getAdView.
                bannerAdapterReference.get().invokeAdShownCallback();
            }
        }

        @Override
        public void onBannerNoOffers() {
            if (bannerAdapterReference.get() != null) {
                bannerAdapterReference.get().invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL, "No fill"));
            }
        }

        @Override
        public void onBannerError(String errorMessage) {

            if (bannerAdapterReference.get() != null) {
                // SDK errors are passed through with their message under OTHER, unlike the
                // no-offers case, which reports NO_FILL.
                bannerAdapterReference.get().invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.OTHER, errorMessage));
            }
        }

        /**
         * Close events are ignored; the banner's lifetime is handled by cleanupAdapter.
         */
        @Override
        public void onBannerClose() {
        }
    }
}
