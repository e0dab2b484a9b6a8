/*
 * Loads and shows an Ad Manager interstitial through AdxProxy and reports each outcome through the
 * base class invoke methods. loadAd builds a request and hands it to loadAdx with a new load
 * callback. When the request context has custom targeting, the request is an RTB one sized to the
 * full screen; otherwise it comes from the placement data. The load callback stores the ad in
 * interstitialAd. showAd checks that field, then displays the ad with a show callback that
 * forwards clicks, dismissals, show failures and impressions. cleanupAdapter drops the ad and both
 * callbacks. Subclasses override loadAdx to supply an initialization listener, so that loading
 * waits on SDK initialization.
 */
package com.ixtenix.inventory.navidad.adapters.adx;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;
import com.ixtenix.inventory.navidad.adapters.rtb.RtbDataConsumerAdapter;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbExtParameters;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AdxInterstitialAdapter is adapter for every InterstitialAd we want to show based on Admob ad networks.
 */

public class AdxInterstitialAdapter extends InterstitialBaseAdAdapter implements RtbExtParameters,
        RtbDataConsumerAdapter {
    private final AdxProxy adxProxy;
    /**
     * Written only by AdmobLoadCallback.onAdLoaded and read by showAd. It is null before a load
     * succeeds and after cleanupAdapter.
     */
    protected AdManagerInterstitialAd interstitialAd;
    private AdmobLoadCallback admobLoadCallback;
    private AdmobShowCallback admobShowCallback;
    private final AdxPlacementData adapterPlacements;
    private final AdxPayloadData adapterPayload;
    private final AdxErrorMapper errorMapper;
    private final AdxIbaConfigurator adxIbaConfigurator;

    public AdxInterstitialAdapter(
            String adapterId,
            String adapterName,
            boolean isIba,
            int cacheTimeSeconds,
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
                filters,
                appServices,
                taskExecutor,
                adapterCallbackDispatcher,
                cpm);
        this.adxProxy = adxProxy;
        this.adxIbaConfigurator = adxIbaConfigurator;
        // The placement and payload maps are parsed once here into typed data, which every later
        // load and getRtbParams reuse.
        adapterPlacements = Util.parseMapToClass(jsonPlacements, AdxPlacementData.class);
        adapterPayload = Util.parseMapToClass(jsonPayload, AdxPayloadData.class);
        errorMapper = new AdxErrorMapper();
    }

    @Override
    public void setup(Activity activity) {
        // Initializes the proxy without a listener, and the returned flag is not checked here.
        adxProxy.initialize(activity, null);
    }

    @Override
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");

        String placement = adapterPlacements.getPlacement();
        // Each load gets a new callback, which replaces the one from any earlier load.
        admobLoadCallback = new AdmobLoadCallback();

        AdManagerAdRequest publisherAdRequest;

        // Non-null custom targeting switches to the RTB request, which takes the targeting and the
        // screen size in place of the placement data.
        if(getRequestContext().getCustomTargeting() != null) {
            publisherAdRequest = adxProxy.getRtbPublisherAdRequest(
                    activity.getApplicationContext(),
                    isIba(),
                    appServices,
                    adxIbaConfigurator,
                    getRequestContext().getCustomTargeting(),
                    getFullScreenAdSize(activity),
                    adapterPayload
            );
        }
        else {
            publisherAdRequest = adxProxy.getPublisherAdRequest(
                    activity.getApplicationContext(),
                    isIba(),
                    appServices,
                    adxIbaConfigurator,
                    adapterPlacements,
                    adapterPayload
            );
        }

        // The listener passed here is null, so this class loads at once. The activity fills both
        // the Context and the Activity parameters.
        loadAdx(activity, null, adxProxy, activity, placement, admobLoadCallback, publisherAdRequest);

        LOGGER.debug("loadAd() - Exit");
    }

    /**
     * With a null listener, it loads directly and returns. Otherwise it initializes the proxy with
     * the listener. When initialize returns true, it calls the listener itself with a null status,
     * so the load that subclasses put in the listener runs within this call. When initialize
     * returns false, the load is reported as failed and no load is attempted.
     */
    protected void loadAdx(
            Context context,
            OnInitializationCompleteListener onInitializationCompleteListener,
            AdxProxy adxProxy,
            Activity activity,
            String placement,
            AdManagerInterstitialAdLoadCallback admobLoadCallback,
            AdManagerAdRequest publisherAdRequest
    ) {
        if (onInitializationCompleteListener == null) {
            adxProxy.loadInterstitialAd(activity, placement, admobLoadCallback, publisherAdRequest);
            return;
        }

        boolean isAdxInitialized = adxProxy.initialize(activity, onInitializationCompleteListener);

        if (isAdxInitialized) {
            // The status passed is null, so a listener given here must not read it.
            onInitializationCompleteListener.onInitializationComplete(null);
        } else {
            // Code 0 maps to SDK_INTERNAL_ERROR, carrying the given message.
            invokeAdLoadFailed(errorMapper.mapError(String.valueOf(AdxErrorMapper.ADX_INTERNAL_ERROR), "Adx was not initialized"));
        }
    }


    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");

        // invokeAdShown runs before the proxy shows the ad. A failure during showing therefore
        // reaches invokeAdShowFailed later, through the show callback.
        if (adxProxy.isInterstitialLoaded(interstitialAd)) {
            admobShowCallback = new AdmobShowCallback(this, errorMapper);
            invokeAdShown();
            adxProxy.showInterstitialAd(interstitialAd, admobShowCallback, activity);
        } else {
            // This branch covers a call made before onAdLoaded or after cleanupAdapter has cleared
            // the ad.
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Adx ad not ready to show ad."));
        }

        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Invoked");

        interstitialAd = null;
        admobLoadCallback = null;
        admobShowCallback = null;
    }

    /**
     * Converts the screen's pixel size to density-independent units, with the fractions truncated.
     * Example: 1080 by 2400 pixels at density 3.0 gives an AdSize of 360 by 800.
     */
    private AdSize getFullScreenAdSize(Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return new AdSize((int) (displayMetrics.widthPixels / displayMetrics.density), (int) (displayMetrics.heightPixels / displayMetrics.density));
    }

    public AdManagerInterstitialAdLoadCallback getAdmobLoadCallback() {
        return admobLoadCallback;
    }

    public FullScreenContentCallback getAdmobShowCallback() {
        return admobShowCallback;
    }

    @Override
    public boolean isRtbDataConsumerAdapter() {
        return true;
    }

    @Override
    public Map<String, Object> getRtbParams() {
        Map<String, Object> params = new HashMap<>();
        // The RTB parameters hold one entry, the price threshold from the payload parsed in the
        // constructor.
        params.put("price_threshold", adapterPayload.getPriceThresholdForAdAdapter());
        return params;
    }

    @Override
    public Map<String, Object> getRtbImpressionExtension(Context context) {
        return null;
    }

    /**
     * The class is not static because it writes the outer interstitialAd field.
     */
    private class AdmobLoadCallback extends AdManagerInterstitialAdLoadCallback {
        @Override
        public void onAdLoaded(AdManagerInterstitialAd adManagerInterstitialAd) {
            LOGGER.debug("onAdLoaded() - Invoked");

            interstitialAd = adManagerInterstitialAd;

            // Only adapter responses that carry an error are logged, and the load is reported as
            // successful whatever they contain.
            if (adManagerInterstitialAd != null && adManagerInterstitialAd.getResponseInfo() != null) {
                for (AdapterResponseInfo adapterResponse : adManagerInterstitialAd.getResponseInfo().getAdapterResponses()) {
                    if (adapterResponse.getAdError() != null) {
                        LOGGER.debug("Interstitial adapter state: " + adapterResponse.toString());
                    }
                }
            }

            invokeAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            LOGGER.debug("onAdFailedToLoad(errorCode - {}) - Invoked", loadAdError.getCode());

            String errorCodeAsString = Integer.toString(loadAdError.getCode());

            if (interstitialAd != null && interstitialAd.getResponseInfo() != null) {
                for (AdapterResponseInfo adapterResponse : interstitialAd.getResponseInfo().getAdapterResponses()) {
                    if (adapterResponse.getAdError() != null) {
                        LOGGER.debug("Interstitial adapter state: " + adapterResponse.toString());
                    }
                }
            }
            new AdxErrorMapper().mapError(errorCodeAsString, loadAdError.getMessage());
            // Example: a load error code of 3 becomes the string "3" and maps to NO_FILL, with the
            // SDK message kept.
            invokeAdLoadFailed(errorMapper.mapError(errorCodeAsString, loadAdError.getMessage()));
        }
    }

    /**
     * The class is static and holds an explicit adapter reference, which it uses to forward each
     * full-screen event.
     */
    private static class AdmobShowCallback extends FullScreenContentCallback {
        private final AdxInterstitialAdapter adapter;
        private final AdxErrorMapper errorMapper;

        public AdmobShowCallback(AdxInterstitialAdapter adapter, AdxErrorMapper errorMapper) {
            this.adapter = adapter;
            this.errorMapper = errorMapper;
        }

        @Override
        public void onAdClicked() {
            adapter.invokeAdClicked();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Every dismissal is reported with true.
            adapter.invokeAdDismissed(true);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            adapter.invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.OTHER, adError.getMessage()));
        }

        @Override
        public void onAdImpression() {
            // An impression is reported through invokeAdShownCallback, which is separate from the
            // invokeAdShown call made in showAd before display.
            adapter.invokeAdShownCallback();
        }

        @Override
        public void onAdShowedFullScreenContent() {
        }
    }
}
