/*
 * Loads and shows one Adx banner through AdxProxy and reports its lifecycle to the base banner
 * adapter. The constructor turns the placement and payload maps into typed objects once. setup
 * initializes the proxy, and each loadAd chooses a size, builds either an RTB request from the
 * custom targeting or a plain placement request, and stores the resulting view. A fresh
 * AdxCallback per load forwards SDK events to the base invoke methods; getAdView reports the show
 * and hands out the view, and cleanupAdapter destroys it.
 */
package com.ixtenix.inventory.navidad.adapters.adx;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.core.BannerAdSizes;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbDataConsumerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbExtParameters;
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdxBannerAdapter extends BannerBaseAdAdapter implements RtbExtParameters, RtbDataConsumerAdapter {

    /**
     * Code fed to the error mapper when the proxy reports that it could not initialize, since no
     * SDK error code exists in that case.
     */
    private static final int ADX_DEFAULT_ERROR_CODE = 0;

    private final AdxProxy adxProxy;
    private final AdxIbaConfigurator adxIbaConfigurator;
    private final AdxPlacementData adapterPlacements;
    private final AdxPayloadData adapterPayload;
    private final AdxErrorMapper errorMapper;
    /**
     * Set by loadAdx and destroyed and cleared by cleanupAdapter; the callbacks and getAdView read
     * it and may find it null.
     */
    protected AdManagerAdView publisherAdview;
    /**
     * Replaced on every loadAd, so the click guard in AdxCallback starts fresh for each load;
     * cleared on cleanup.
     */
    private AdListener adListener;

    /**
     * Placement and payload maps are parsed here into AdxPlacementData and AdxPayloadData, and
     * every later load reuses these two objects.
     */
    public AdxBannerAdapter(String adapterName, String sdkId, boolean isIbaEnabled, int adapterLoadTimeoutSecs, int bannerReloadIntervalSecs, int bannerRefreshIntervalSecs,
                            Map<String, String> placementParams, Map<String, Object> payload, List<AdapterFilter> filterList, AppServices appServices, TaskExecutorService executorService,
                            AdAdapterCallbackDispatcher dispatcher, AdxProxy adxProxy, AdxIbaConfigurator adxIbaConfigurator, double priceCpm) {
        super(adapterName, sdkId, isIbaEnabled, adapterLoadTimeoutSecs, bannerReloadIntervalSecs, bannerRefreshIntervalSecs,
                filterList, appServices, executorService, dispatcher, priceCpm);
        this.adxProxy = adxProxy;
        this.adxIbaConfigurator = adxIbaConfigurator;
        adapterPlacements = Util.parseMapToClass(placementParams, AdxPlacementData.class);
        adapterPayload = Util.parseMapToClass(payload, AdxPayloadData.class);
        errorMapper = new AdxErrorMapper();
    }

    @Override
    public void setup(Activity activity) {
        // Initializes without a completion listener, and the result of initialize is not checked
        // here.
        adxProxy.initialize(activity, null);
    }

    @Override
    public void loadAd(Activity activity) {

        LOGGER.debug("loadAd() - Entry");

        super.loadAd(activity);
        String currentPlacement = adapterPlacements.getPlacement();
        // A new listener for each load, so its click flag starts out false.
        adListener = new AdxCallback();

        AdManagerAdRequest adRequestBuilder = null;
        AdSize adSize;
        // The smart size is chosen only when the app setting and the proxy's height check both
        // pass; otherwise the standard banner size is used.
        if (shouldShowSmartBanner(activity)) {
            adSize = AdSize.SMART_BANNER;
        } else {
            adSize = AdSize.BANNER;
        }

        // Custom targeting marks an RTB-driven request. Any bidder whose network id matches
        // Amazon, ignoring case, replaces the size with the fixed NORMAL width and height, even
        // over a smart size.
        if (getRequestContext().getCustomTargeting() != null) {

            for (RtbContext bidder : getRequestContext().getRtbContexts()) {
                if (bidder.getBidder().getNetworkId().equalsIgnoreCase("Amazon")) {
                    adSize = new AdSize(BannerAdSizes.NORMAL.widthDp, BannerAdSizes.NORMAL.heightDp);
                }
            }

            adRequestBuilder = adxProxy.getRtbPublisherAdRequest(activity.getApplicationContext(),
                    isIba(), appServices, adxIbaConfigurator, getRequestContext().getCustomTargeting(), adSize, adapterPayload);
        } else {
            // Without custom targeting, the request is built from the placement data instead.
            adRequestBuilder = adxProxy.getPublisherAdRequest(activity.getApplicationContext(),
                    isIba(), appServices, adxIbaConfigurator, adapterPlacements, adapterPayload);
        }

        Activity localScopeActivity = activity;
        String localPlacement = currentPlacement;
        AdListener localAdListener = this.adListener;
        AdManagerAdRequest adRequest = adRequestBuilder;

        // Passing a null listener takes loadAdx's direct-load branch, so every loadAd creates the
        // view right away.
        loadAdx(activity, null, this.adxProxy, localScopeActivity, localPlacement, adSize, localAdListener, adRequest);

        LOGGER.debug("loadAd() - Exit");
    }

    /**
     * With a null listener the banner loads at once and the returned view is kept. With a
     * listener, the proxy is initialized: on success the listener is called with null and no load
     * happens here, and on failure a load failure with code 0 goes out through the error mapper.
     */
    protected void loadAdx(Context context, final OnInitializationCompleteListener initializationCompleteListener,
                           AdxProxy adxProxy, Activity activity, String currentPlacement, AdSize adSize, AdListener adListener, AdManagerAdRequest adRequest) {
        if (initializationCompleteListener == null) {
            publisherAdview = adxProxy.loadBannerAd(activity, currentPlacement, adSize, adListener, adRequest);
        } else if (adxProxy.initialize(activity, initializationCompleteListener)) {
            initializationCompleteListener.onInitializationComplete(null);
        } else {
            invokeAdLoadFailed(errorMapper.mapError(String.valueOf(ADX_DEFAULT_ERROR_CODE), "Adx was not initialized"));
        }
    }

    @Override
    protected View getAdView() {
        LOGGER.debug("getAdView() - Entry");

        // Each call reports a show through invokeAdShown, separately from the SDK impression
        // callback. The view returned is null before any load or after cleanup.
        invokeAdShown();

        LOGGER.debug("getAdView() - Exit");
        return publisherAdview;
    }

    @Override
    public void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Invoked");
        // The view is destroyed before the reference is dropped, so callbacks that arrive
        // afterwards see null and skip their view access.
        if (publisherAdview != null) {
            publisherAdview.destroy();
            publisherAdview = null;
        }
        // Drop the listener so late callbacks no longer reach this adapter
        this.adListener = null;
    }

    public AdListener getAdListener() {
        return this.adListener;
    }

    /**
     * The storage cap is fixed at 1, and the load count comes from the base class's fetch counter,
     * so filters judge this adapter by its current numbers.
     */
    @Override
    public SampleAdapterFilterContext getFilterContext() {
        return new SampleAdapterFilterContext.Builder()
                .loadCount(numOfFetchCalls.get())
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .storageCount(getStorageCount())
                .storageCap(1)
                .build();
    }

    @Override
    public Map<String, Object> getRtbImpressionExtension(Context context) {
        // Supplies no impression extension for RTB.
        return null;
    }

    @Override
    public Map<String, Object> getRtbParams() {
        // Built new on each call with the single key price_threshold, taken from the parsed
        // payload.
        Map<String, Object> rtbExtParams = new HashMap<>();
        rtbExtParams.put("price_threshold", adapterPayload.getPriceThresholdForAdAdapter());
        return rtbExtParams;
    }

    @Override
    public BannerAdSizes getBannerAdSize(Context context) {
        // Uses the same test that loadAd uses to choose the smart size, so it reports SMART
        // exactly when that size was requested, unless an Amazon bidder replaced it.
        return shouldShowSmartBanner(context) ? BannerAdSizes.SMART : super.getBannerAdSize(context);
    }

    private boolean shouldShowSmartBanner(Context context) {
        return appServices.getAppContextService().isSmartBannerEnabled() && adxProxy.isHeightLowerThan720DpAngHigherThan400Dp(context);
    }

    /**
     * An inner class, so it can call the adapter's invoke methods and read publisherAdview
     * directly.
     */
    private class AdxCallback extends AdListener {

        /**
         * Prevents double counting: onAdOpened followed by onAdClicked reports a single click,
         * because whichever arrives first sets this flag.
         */
        private boolean adClicked = false;

        @Override
        public void onAdClosed() {
            LOGGER.debug("onAdClosed() - Invoked");
            invokeAdDismissed(false);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            LOGGER.debug("onAdFailedToLoad(errorCode - {}) - Invoked", loadAdError.getCode());
            // Only adapter responses that carry an error are logged. The numeric code is then
            // turned into a string for the mapper, so code 3 is passed as "3" together with the
            // SDK message.
            if (publisherAdview != null && publisherAdview.getResponseInfo() != null) {
                for (AdapterResponseInfo adapterResponse : publisherAdview.getResponseInfo().getAdapterResponses()) {
                    if (adapterResponse.getAdError() != null) {
                        LOGGER.debug("Banner adapter state: " + adapterResponse.toString());
                    }
                }
            }

            String errorCodeString = Integer.toString(loadAdError.getCode());
            invokeAdLoadFailed(errorMapper.mapError(errorCodeString, loadAdError.getMessage()));
        }

        @Override
        public void onAdOpened() {
            LOGGER.debug("onAdOpened() - Invoked");
            if (!adClicked) {
                invokeAdClicked();
                adClicked = true;
            }
        }

        @Override
        public void onAdClicked() {
            LOGGER.debug("onAdClicked() - Invoked");
            if (!adClicked) {
                invokeAdClicked();
                adClicked = true;
            }
        }

        @Override
        public void onAdLoaded() {
            LOGGER.debug("onAdLoaded() - Invoked");
            if (publisherAdview != null) {
                if (publisherAdview.getResponseInfo() != null)
                    LOGGER.debug("Banner adapter state: " + publisherAdview.getResponseInfo().toString());
                // Resets the view's accepted ad sizes to just the size it now reports.
                publisherAdview.setAdSizes(publisherAdview.getAdSize());
            }
            // Reported even when the view has already been cleaned up and is null.
            invokeAdLoaded();

        }

        @Override
        public void onAdImpression() {
            LOGGER.debug("onAdImpression() - Invoked");
            // The SDK impression maps to invokeAdShownCallback, which is separate from the
            // invokeAdShown that getAdView sends.
            invokeAdShownCallback();
        }
    }

    @Override
    public boolean isRtbDataConsumerAdapter() {
        // Marks this adapter as a consumer of RTB data.
        return true;
    }
}
