/*
 * Adapts AppLovin rewarded video ads to the app's rewarded-ad contract by acting as every AppLovin
 * listener itself. loadAd applies the consent setting and asks the proxy to preload, keeping the
 * returned object; showAd shows that object if it is ready. SDK callbacks then turn into the base
 * class's loaded, load-failed, shown, clicked, completed and dismissed events. Completion needs
 * two flags set during a show, one from reward verification and one from the playback-end
 * callback, and both are reset at the start of each show.
 */
package com.ixtenix.inventory.navidad.adapters.applovin;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.applovin.payloads.ApplovinPayloadData;
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class ApplovinRewardedAdapter extends RewardedBaseAdAdapter implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener {

    private final ApplovinProxy applovinProxy;
    private final ApplovinIbaConfigurator applovinIba;
    /**
     * Set by loadAd, cleared by cleanupAdapter, and read by showAd.
     */
    private AppLovinIncentivizedInterstitial appLovinIncentivizedInterstitial;
    /**
     * Set only by userRewardVerified during the current show.
     */
    private boolean gotReward;
    /**
     * Set from the playback-end completion flag, and forced false when validation reports the user
     * closing the video.
     */
    private boolean isUserRewardVerified;
    private final ApplovinPlacementData adapterPlacements;
    private final ApplovinPayloadData adapterPayload;
    private final ApplovinErrorMapper errorMapper;

    public ApplovinRewardedAdapter(String id, String name, boolean enabled, int priority, Map<String, String> placement, Map<String, Object> payload, List<AdapterFilter> adapterFilters, AppServices appServices, TaskExecutorService taskExecutorService, AdAdapterCallbackDispatcher callbackDispatcher, ApplovinProxy applovinProxy, ApplovinIbaConfigurator applovinIba, double minBid) {
        super(id, name, enabled, priority, adapterFilters, appServices, taskExecutorService, callbackDispatcher, minBid);
        this.applovinProxy = applovinProxy;
        this.applovinIba = applovinIba;
        // The placement map supplies the SDK key and zone id used on every load.
        this.adapterPlacements = Util.parseMapToClass(placement, ApplovinPlacementData.class);
        this.adapterPayload = Util.parseMapToClass(payload, ApplovinPayloadData.class);
        this.errorMapper = new ApplovinErrorMapper();
    }

    @Override
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // Consent is applied before each load, so the request is made under the current setting.
        applovinIba.setGdpr(isIba(), activity, appServices);
        if(applovinProxy != null) {
            // The proxy returns the object immediately; whether the preload succeeds arrives later
            // through adReceived or failedToReceiveAd on this adapter.
            appLovinIncentivizedInterstitial = applovinProxy.loadRewardedAd(activity, adapterPlacements.getSdkKey(), adapterPlacements.getZoneId(), this);
        } else {
            LOGGER.debug("Adapter had no proxy set");
        }
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    public void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        // Both flags are cleared so that a reward from an earlier show cannot complete this one.
        isUserRewardVerified = false;
        gotReward = false;
            if(applovinProxy.isReadyRewardedAd(appLovinIncentivizedInterstitial)) {

                // This adapter is passed in as the display, reward, playback and click listener.
                applovinProxy.showRewardedAd(activity, appLovinIncentivizedInterstitial, this, this, this, this);
                // Reported as soon as the show call starts; adDisplayed separately calls
                // invokeAdShownCallback when the SDK reports the ad on screen.
                invokeAdShown();

            } else {
                LOGGER.debug("AppLovinIncentivizedInterstitial is null");
                // Covers both a null object, never loaded or already cleaned up, and one whose
                // preload has not finished.
                invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Applovin not ready to show rewarded ad."));
            }
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Invoked");
        this.appLovinIncentivizedInterstitial = null;
    }

    @Override
    public void adReceived(AppLovinAd applovinAd) {
        LOGGER.debug("adReceived() - Invoked");
        invokeAdLoaded();
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        LOGGER.debug("failedToReceiveAd() - Invoked");
        String codeString = Integer.toString(errorCode);
        // The numeric SDK code is passed to the mapper as text, in both of its arguments.
        invokeAdLoadFailed(errorMapper.mapError(codeString, codeString));
    }

    @Override
    public void adClicked(AppLovinAd applovinAd) {
        LOGGER.debug("adClicked() - Invoked");
        invokeAdClicked();

    }

    @Override
    public void videoPlaybackBegan(AppLovinAd applovinAd) {
        LOGGER.debug("videoPlaybackBegan() - Invoked");
    }

    /**
     * Of the SDK's two playback-end values, only the boolean is used.
     */
    @Override
    public void videoPlaybackEnded(AppLovinAd applovinAd, double v, boolean b) {
        LOGGER.debug("videoPlaybackEnded() - Invoked");
        // Set when playback ends, from the completion flag the SDK passes.
        isUserRewardVerified = b;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        invokeAdShownCallback();
        LOGGER.debug("adDisplayed() - Invoked");
    }

    @Override
    public void adHidden(AppLovinAd applovinAd) {
        LOGGER.debug("adHidden() - Invoked");
        // Completion fires only when the reward was verified and playback ended with the
        // completion flag set. For example, gotReward true with a false playback flag gives only
        // the dismissal.
        if(gotReward && isUserRewardVerified) {
            invokeAdCompleted();
        }
        // Dismissal is reported on every hide, whether or not completion fired first.
        invokeAdDismissed(true);
    }

    @Override
    public void userRewardVerified(AppLovinAd applovinAd, Map<String, String> map) {
        LOGGER.debug("userRewardVerified() - Invoked");
        gotReward=true;
    }

    /**
     * Over-quota, rejected and declined outcomes only log, so gotReward stays false and adHidden
     * reports no completion.
     */
    @Override
    public void userOverQuota(AppLovinAd applovinAd, Map<String, String> map) {
        LOGGER.debug("userOverQuota() - Invoked");
    }

    @Override
    public void userRewardRejected(AppLovinAd applovinAd, Map<String, String> map) {
        LOGGER.debug("userRewardRejected() - Invoked");
    }

    @Override
    public void validationRequestFailed(AppLovinAd applovinAd, int i) {
        // The code that the log names as the user closing the video clears the completion flag, so
        // adHidden will not report completion; any other code is only logged.
        if(i==-600) {
            LOGGER.debug("validationRequestFailed() - Error = UserClosedVideo");
            isUserRewardVerified = false;
        }
        else
            LOGGER.debug("validationRequestFailed() - Error = errorNum[{}]", i);
    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd applovinAd) {
        LOGGER.debug("userDeclinedToViewAd() - Invoked");
    }

}
