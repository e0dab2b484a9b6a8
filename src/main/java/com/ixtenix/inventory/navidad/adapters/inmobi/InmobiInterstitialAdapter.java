/*
 * Connects the InMobi interstitial SDK to the mediation base adapter. setup starts the SDK once
 * through the proxy, loadAd requests an ad only after the proxy reports the SDK initialised, and
 * showAd displays the loaded ad if it is ready. SDK events arrive on an inner listener that
 * forwards them to the base class's invoke methods, with load failures translated by the error
 * mapper. The ad object and listener are replaced on each load and cleared by cleanupAdapter, so a
 * show with no loaded ad reports not ready.
 */
package com.ixtenix.inventory.navidad.adapters.inmobi;

import android.app.Activity;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.inmobi.payload.InmobiPayloadData;
import com.ixtenix.inventory.navidad.adapters.inmobi.placements.InmobiPlacementData;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class InmobiInterstitialAdapter extends InterstitialBaseAdAdapter {

    /**
     * Parsed from adapterConfig; supplies the SDK key used by init and the placement used by each
     * load.
     */
    private final InmobiPlacementData placementData;
    /**
     * Parsed from adapterPayload and passed to the GDPR update before every load request.
     */
    private final InmobiPayloadData payloadData;
    /**
     * Injected rather than built here; its init ignores calls while a start is pending or after
     * success, so several adapters can share one proxy.
     */
    private final InmobiProxy proxy;
    private final InmobiIbaConfigurator ibaConfigurator;
    private final InmobiErrorMapper errorMapper;

    /**
     * Null before the first load and after cleanup; the proxy's show method treats null as not
     * ready.
     */
    private InMobiInterstitial interstitial;
    /**
     * Replaced on each load and cleared together with the ad object.
     */
    private InmobiListener listener;


    public InmobiInterstitialAdapter(String adNetworkName,
                                     String adNetworkUnit,
                                     boolean fallbackMode,
                                     int priority,
                                     List<AdapterFilter> filterStrategies,
                                     AppServices appServices,
                                     TaskExecutorService taskExecutorService,
                                     AdAdapterCallbackDispatcher callbackDispatcher,
                                     Map<String, String> adapterConfig,
                                     Map<String, Object> adapterPayload,
                                     InmobiProxy proxy,
                                     InmobiIbaConfigurator ibaConfigurator,
                                     double impressionFloor) {
        super(
                adNetworkName,
                adNetworkUnit,
                fallbackMode,
                priority,
                filterStrategies,
                appServices,
                taskExecutorService,
                callbackDispatcher,
                impressionFloor);
        // Both maps are parsed once here, so config changes after construction do not reach this
        // adapter.
        this.placementData = Util.parseMapToClass(adapterConfig, InmobiPlacementData.class);
        this.payloadData = Util.parseMapToClass(adapterPayload, InmobiPayloadData.class);
        this.proxy = proxy;
        this.ibaConfigurator = ibaConfigurator;
        this.errorMapper = new InmobiErrorMapper();
    }

    /**
     * Reports shown as soon as show() is called; the later SDK display event separately calls
     * invokeAdShownCallback, and a null or unready ad yields AD_NOT_READY instead.
     */
    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        if (!proxy.showInterstitialAd(interstitial)) {
            invokeAdShowFailed(new AdShowError(
                    AdAdapterShowErrors.AD_NOT_READY,
                    "Inmobi not ready to show interstitial ad."
            ));
        }
        else {
            invokeAdShown();
        }
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    protected void cleanupAdapter() {
        interstitial = null;
        listener = null;
    }

    /**
     * super.setup runs first, then the SDK start; the SDK flags success only in its completion
     * callback, so an immediate load may still find it uninitialised.
     */
    @Override
    public void setup(Activity activity) {
        LOGGER.debug("setup() - Entry");
        super.setup(activity);
        proxy.init(activity, placementData);
        LOGGER.debug("setup() - Exit");
    }

    @Override
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // Fails fast with a mapped INTERNAL_ERROR instead of requesting an ad from an SDK that has
        // not finished starting.
        if (!proxy.isSdkInitialised()) {
            invokeAdLoadFailed(errorMapper.mapError(
                    InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR.name(),
                    "InMobi SDK not initialized."
            ));
            LOGGER.debug("loadAd() - Exit");
            return;
        }
        // Consent and IBA state are pushed to the SDK before every request so each ad uses the
        // current setting.
        ibaConfigurator.updateGDPR(appServices, isIba(), getAdNetworkName(), payloadData);
        // A fresh listener and ad object replace any left from an earlier load.
        listener = new InmobiListener();
        interstitial = proxy.loadInterstitialAd(activity, placementData, listener);
        LOGGER.debug("loadAd() - Exit");
    }

    /**
     * Requires a request context with an ad unit, since the ad unit id is read from it without a
     * null check.
     */
    @Override
    public SampleAdapterFilterContext getFilterContext() {
        return new SampleAdapterFilterContext.Builder()
                .adapterIbaStatus(ibaConfigurator.getIbaStatus())
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }

    /**
     * Turns SDK interstitial events into base-class callbacks; events with no matching callback
     * are only logged.
     */
    private class InmobiListener extends InterstitialAdEventListener {
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) {
            LOGGER.debug("onAdLoadSucceeded() - Invoked");
            invokeAdLoaded();
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
            LOGGER.debug("onAdLoadFailed() - Invoked");
            // A failure callback carrying NO_ERROR is dropped, so the base class hears neither
            // loaded nor failed for it.
            if (!status.getStatusCode().equals(InMobiAdRequestStatus.StatusCode.NO_ERROR)) {
                invokeAdLoadFailed(errorMapper.mapError(status.getStatusCode().name(), status.getMessage()));
            }
        }

        @Override
        public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> dest) {
            LOGGER.debug("onAdClicked() - Invoked");
            invokeAdClicked();
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial ad) {
            LOGGER.debug("onAdWillDisplay() - Invoked");
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial ad, AdMetaInfo info) {
            LOGGER.debug("onAdDisplayed() - Invoked");
            // Distinct from invokeAdShown in showAd: this fires when the SDK confirms the ad is on
            // screen.
            invokeAdShownCallback();
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial ad) {
            LOGGER.debug("onAdDisplayFailed() - Invoked");
            // Display failures after show map to OTHER, while an ad that was not ready at show
            // time maps to AD_NOT_READY.
            invokeAdShowFailed(new AdShowError(
                    AdAdapterShowErrors.OTHER,
                    "Inmobi interstitial ad display failed."
            ));
        }

        @Override
        public void onAdDismissed(InMobiInterstitial ad) {
            LOGGER.debug("onAdDismissed() - Invoked");
            invokeAdDismissed(true);
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial ad) {
            LOGGER.debug("onUserLeftApplication() - Invoked");
        }

        /**
         * No completion is reported for interstitials; only the rewarded adapter turns this event
         * into invokeAdCompleted.
         */
        @Override
        public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
            LOGGER.debug("onRewardsUnlocked() - Invoked");
        }

        @Override
        public void onRequestPayloadCreated(byte[] content) {
            LOGGER.debug("onRequestPayloadCreated() - Invoked");
        }

        @Override
        public void onRequestPayloadCreationFailed(InMobiAdRequestStatus status) {
            LOGGER.debug("onRequestPayloadCreationFailed() - Invoked");
        }
    }
}
