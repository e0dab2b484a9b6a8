/*
 * Connects the InMobi SDK's rewarded placements, which use the interstitial ad class, to the
 * mediation rewarded base adapter. setup starts the shared SDK through the proxy, loadAd requests
 * an ad once the SDK reports initialised, and showAd displays it if it is ready. An inner listener
 * forwards SDK events to the base class, mapping load failures through the error mapper and
 * turning the rewards-unlocked event into completion. The ad object and listener are replaced per
 * load and cleared by cleanupAdapter.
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
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class InmobiRewardedAdapter extends RewardedBaseAdAdapter {

    /**
     * Parsed from adapterConfig; supplies the SDK key for init and the placement that selects the
     * rewarded ad.
     */
    private final InmobiPlacementData placementData;
    /**
     * Passed to the GDPR update before every load request.
     */
    private final InmobiPayloadData payloadData;
    /**
     * Shared SDK gateway; its init ignores repeat calls while a start is pending or after success.
     */
    private final InmobiProxy proxy;
    private final InmobiIbaConfigurator ibaConfigurator;
    private final InmobiErrorMapper errorMapper;

    /**
     * Typed as an interstitial because the SDK serves rewarded ads through that class; it is null
     * before loading and after cleanup.
     */
    private InMobiInterstitial rewarded;
    private InmobiListener listener;

    public InmobiRewardedAdapter(String adNetworkName,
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
        // The config maps are parsed once, at construction.
        this.placementData = Util.parseMapToClass(adapterConfig, InmobiPlacementData.class);
        this.payloadData = Util.parseMapToClass(adapterPayload, InmobiPayloadData.class);
        this.proxy = proxy;
        this.ibaConfigurator = ibaConfigurator;
        this.errorMapper = new InmobiErrorMapper();
    }

    /**
     * Reports shown right after show() is called, and AD_NOT_READY when the ad is null or not
     * ready; the SDK display event later calls invokeAdShownCallback.
     */
    @Override
    protected void showAd(Activity activity) {
        if (!proxy.showRewardedAd(rewarded)) {
            invokeAdShowFailed(new AdShowError(
                    AdAdapterShowErrors.AD_NOT_READY,
                    "Inmobi failed to show rewarded ad."
            ));
        }
        else {
            invokeAdShown();
        }
    }

    @Override
    protected void cleanupAdapter() {
        rewarded = null;
        listener = null;
    }

    /**
     * The SDK start finishes in a callback, so a load issued right after setup may still fail as
     * uninitialised.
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
        // Without a started SDK, the load fails at once with a mapped INTERNAL_ERROR and no ad
        // object is created.
        if (!proxy.isSdkInitialised()) {
            invokeAdLoadFailed(errorMapper.mapError(
                    InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR.name(),
                    "InMobi SDK not initialized."
            ));
            LOGGER.debug("loadAd() - Exit");
            return;
        }
        // Consent state is refreshed before each request so the current IBA setting applies.
        ibaConfigurator.updateGDPR(appServices, isIba(), getAdNetworkName(), payloadData);
        // A new listener and ad object replace those from any earlier load.
        listener = new InmobiListener();
        rewarded = proxy.loadRewardedAd(activity, placementData, listener);
        LOGGER.debug("loadAd() - Exit");
    }

    /**
     * Reads the ad unit id from the request context without a null check, so a context must
     * already be set.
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
     * Same event mapping as the interstitial adapter except that unlocked rewards report
     * completion.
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
            // A failure callback carrying NO_ERROR reports nothing to the base class.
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

        /**
         * Fires when the SDK confirms display, after invokeAdShown has already run in showAd.
         */
        @Override
        public void onAdDisplayed(InMobiInterstitial ad) {
            LOGGER.debug("onAdDisplayed() - Invoked");
            invokeAdShownCallback();
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial ad) {
            LOGGER.debug("onAdDisplayFailed() - Invoked");
            // Post-show display failures map to OTHER rather than AD_NOT_READY.
            invokeAdShowFailed(new AdShowError(
                    AdAdapterShowErrors.OTHER,
                    "Inmobi rewarded ad display failed."
            ));
        }

        @Override
        public void onAdDismissed(InMobiInterstitial ad) {
            LOGGER.debug("onAdDismissed() - Invoked");
            // Dismissal is reported whether or not rewards were unlocked; completion comes only
            // from onRewardsUnlocked.
            invokeAdDismissed(true);
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial ad) {
            LOGGER.debug("onUserLeftApplication() - Invoked");
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
            LOGGER.debug("onRewardsUnlocked() - Invoked");
            // The reward contents are not read; any unlock event counts as completion.
            invokeAdCompleted();
        }

        @Override
        public void onRequestPayloadCreated(byte[] content) {
            LOGGER.debug("onRequestPayloadCreated() - Invoked");
        }

        /**
         * Payload events are only logged and do not affect load or show state.
         */
        @Override
        public void onRequestPayloadCreationFailed(InMobiAdRequestStatus status) {
            LOGGER.debug("onRequestPayloadCreationFailed() - Invoked");
        }
    }
}
