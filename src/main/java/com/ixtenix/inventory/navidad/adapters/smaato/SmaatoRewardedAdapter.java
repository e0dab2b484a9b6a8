/*
 * Connects the Smaato rewarded SDK to the shared rewarded adapter base along the same path as the
 * interstitial adapter. loadAd starts the SDK, updates consent settings and begins a load with a
 * new inner listener, which stores the loaded ad and forwards SDK events to the base class. showAd
 * needs that stored ad, and the SDK show call here takes no activity. The reward event is reported
 * as completion, and cleanupAdapter clears both the ad and the listener.
 */
package com.ixtenix.inventory.navidad.adapters.smaato;

import android.app.Activity;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.smaato.payload.SmaatoPayloadData;
import com.ixtenix.inventory.navidad.adapters.smaato.placements.SmaatoPlacementData;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedError;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.RewardedRequestError;

import java.util.List;
import java.util.Map;

public class SmaatoRewardedAdapter extends RewardedBaseAdAdapter {

    private final SmaatoPlacementData smaatoPlacementData;
    private final SmaatoPayloadData smaatoPayloadData;
    private final SmaatoProxy smaatoProxy;
    private final SmaatoIbaConfigurator smaatoIbaConfigurator;
    private final SmaatoErrorMapper errorMapper;

    /**
     * Written only by onAdLoaded; while it is null, showAd reports AD_NOT_READY instead of calling
     * the SDK.
     */
    private RewardedInterstitialAd rewardedAd;
    private EventListener smaatoListener;

    public SmaatoRewardedAdapter(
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
        // Parsed once at construction; the placement object's placement string is what the proxy
        // passes to RewardedInterstitial.loadAd.
        this.smaatoPlacementData = Util.parseMapToClass(placementData, SmaatoPlacementData.class);
        this.smaatoPayloadData = Util.parseMapToClass(payloadData, SmaatoPayloadData.class);

        this.smaatoProxy = smaatoProxy;
        this.smaatoIbaConfigurator = smaatoIbaConfigurator;
        this.errorMapper = new SmaatoErrorMapper();
    }

    @Override
    protected void showAd(Activity activity) {
        if (rewardedAd == null) {
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Smaato rewarded not ready to show"));
            return;
        }
        // The shown callback comes before the SDK show request; the activity argument is not
        // passed on, because the proxy's rewarded show takes none.
        invokeAdShown();
        smaatoProxy.showRewardedAd(rewardedAd);
    }

    @Override
    protected void cleanupAdapter() {
        rewardedAd = null;
        smaatoListener = null;
    }

    @Override
    protected void loadAd(Activity activity) {
        // init does nothing once the SDK has started, and the consent update runs before every
        // request.
        smaatoProxy.init(activity);
        smaatoIbaConfigurator.updateGDPR(activity, smaatoPayloadData, appServices, smaatoProxy, isIba(), getAdNetworkName());
        // Each load gets its own listener, which replaces the one that getAdListener returns.
        smaatoListener = new SmaatoListener();
        smaatoProxy.loadRewardedAd(smaatoListener, smaatoPlacementData);
    }

    public EventListener getAdListener() {
        return smaatoListener;
    }

    private class SmaatoListener implements EventListener {

        @Override
        public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
            LOGGER.debug("onAdLoaded() - Invoked");
            rewardedAd = rewardedInterstitialAd;
            invokeAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(RewardedRequestError rewardedRequestError) {
            LOGGER.debug("onAdFailedToLoad(errorCode - {}) - Invoked", rewardedRequestError.getRewardedError().name());
            // Load failures are mapped from the error enum's name and text into the base class's
            // load-failure type.
            invokeAdLoadFailed(errorMapper.mapError(rewardedRequestError.getRewardedError().name(), rewardedRequestError.getRewardedError().toString()));
        }

        @Override
        public void onAdError(RewardedInterstitialAd rewardedInterstitialAd, RewardedError rewardedError) {
            LOGGER.debug("onAdFailedToLoad(errorCode - {}) - Invoked", rewardedError.name());
            // SDK errors that arrive for an existing ad are mapped as show failures rather than
            // load failures.
            AdShowError adShowError = errorMapper.mapShowError(rewardedError.name(), rewardedError.toString());
            invokeAdShowFailed(adShowError);
        }

        /**
         * Expiry is ignored: the stored ad stays set, so a later showAd still passes the null
         * check.
         */
        @Override
        public void onAdTTLExpired(RewardedInterstitialAd rewardedInterstitialAd) {

        }

        @Override
        public void onAdClosed(RewardedInterstitialAd rewardedInterstitialAd) {
            LOGGER.debug("onAdClosed() - Invoked");
            invokeAdDismissed(true);
        }

        @Override
        public void onAdClicked(RewardedInterstitialAd rewardedInterstitialAd) {
            LOGGER.debug("onAdClicked() - Invoked");
            invokeAdClicked();
        }

        @Override
        public void onAdStarted(RewardedInterstitialAd rewardedInterstitialAd) {
            LOGGER.debug("onAdOpened() - Invoked");
            // onAdStarted is treated like the interstitial's onAdOpened and triggers
            // invokeAdShownCallback, separate from the invokeAdShown already sent by showAd.
            invokeAdShownCallback();
        }

        @Override
        public void onAdReward(RewardedInterstitialAd rewardedInterstitialAd) {
            LOGGER.debug("onAdReward() - Invoked");
            // The reward event is what marks the ad as completed for the base class.
            invokeAdCompleted();
        }
    }
}
