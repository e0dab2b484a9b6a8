/*
 * Applies the same adapter pattern to rewarded video. loadAd asks the shared FacebookProxy for a
 * RewardedVideoAd, registering this object as both SDK init listener and ad listener, and keeps
 * the result in rewardedVideoAd for showAd and cleanupAdapter. SDK events for load success or
 * error, click, video completion, impression and close arrive through the listener methods and are
 * forwarded to the base class. Unlike the interstitial adapter, this one raises the shown callback
 * on the impression event and forwards a separate completion event.
 */
package com.ixtenix.inventory.navidad.adapters.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.facebook.data.FacebookPayloadData;
import com.ixtenix.inventory.navidad.adapters.facebook.data.FacebookPlacementData;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class FacebookRewardedAdapter extends RewardedBaseAdAdapter implements RewardedVideoAdListener, AudienceNetworkAds.InitListener {

    /**
     * Ad created by the last loadAd; it is null before loading and after cleanup, and the proxy's
     * checks treat null as not ready.
     */
    protected RewardedVideoAd rewardedVideoAd;
    protected final FacebookProxy facebookProxy;
    protected FacebookPlacementData adapterPlacements;
    protected FacebookPayloadData adapterPayload;
    protected final FacebookErrorMapper errorMapper;

    public FacebookRewardedAdapter(String adapterId,
                                   String adapterName,
                                   boolean enabledToLoadAds,
                                   int priority,
                                   Map<String, String> adapterPlacements,
                                   Map<String, Object> adapterPayload,
                                   List<AdapterFilter> filters,
                                   AppServices appServices,
                                   TaskExecutorService taskExecutorService,
                                   AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                                   FacebookProxy facebookProxy,
                                   double sessionCapPerDayPerLifecycle) {
        super(adapterId, adapterName, enabledToLoadAds, priority, filters, appServices, taskExecutorService, adAdapterCallbackDispatcher, sessionCapPerDayPerLifecycle);

        this.facebookProxy = facebookProxy;

        // getPlacement() on the parsed placement object is the id used for every rewarded load.
        this.adapterPlacements = Util.parseMapToClass(adapterPlacements, FacebookPlacementData.class);
        this.adapterPayload = Util.parseMapToClass(adapterPayload, FacebookPayloadData.class);
        this.errorMapper = new FacebookErrorMapper();
    }

    @Override
    public void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Invoked");

        // The ad is destroyed and then cleared, so a later showAd fails with AD_NOT_READY rather
        // than using a destroyed ad.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

    @Override
    public void loadAd(Activity currentActivity) {
        LOGGER.debug("loadAd() - Entry");

        // The load is asynchronous: the stored ad becomes showable only after onAdLoaded, and
        // onError reports failure. Each call replaces the stored ad.
        rewardedVideoAd = facebookProxy.loadRewardedAd(currentActivity, adapterPlacements.getPlacement(), this, this);

        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");

        // False when no ad exists yet or when the SDK has not finished loading it.
        if (facebookProxy.isRewardedLoaded(rewardedVideoAd)) {

            // Shown is signaled before the SDK displays the ad, and the boolean returned by
            // showRewardedAd is not checked.
            invokeAdShown();

            facebookProxy.showRewardedAd(rewardedVideoAd);

        } else {
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Facebook not ready to show rewarded ad."));
        }

        LOGGER.debug("showAd() - Exit");
    }

    // RewardedVideoAdListener

    @Override
    public void onError(Ad ad, AdError adError) {
        LOGGER.debug("onError() - Invoked");

        LOGGER.debug("facebook load failed: {}, message = {}", adError.getErrorCode(), adError.getErrorMessage());

        // The error code is converted to text by concatenation (1001 becomes "1001") and mapped
        // with the message to a load-failure error.
        invokeAdLoadFailed(errorMapper.mapError("" + adError.getErrorCode(), adError.getErrorMessage()));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        LOGGER.debug("onAdLoaded() - Invoked");
        invokeAdLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        LOGGER.debug("onAdClicked() - Invoked");

        invokeAdClicked();
    }

    @Override
    public void onRewardedVideoCompleted() {
        LOGGER.debug("onRewardedVideoCompleted() - Invoked");
        // The completed event comes only from this SDK callback; closing raises only the
        // dismissal, so the base class sees completion only when the SDK reports it.
        invokeAdCompleted();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        LOGGER.debug("onLoggingImpression() - Invoked");

        // The rewarded flow reports the shown callback here on impression, whereas the
        // interstitial adapter does so on display.
        invokeAdShownCallback();
        // Ad impression logged callback
    }

    @Override
    public void onRewardedVideoClosed() {
        LOGGER.debug("onRewardedVideoClosed() - Invoked");
        // Closing is reported as a dismissal with true, matching the interstitial dismiss path.
        invokeAdDismissed(true);
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        LOGGER.debug("onInitialized() - Invoked");

        // The init result is only logged and does not affect loading or showing.
        LOGGER.debug("Facebook initiated: {}, message = {}", initResult.isSuccess(), initResult.getMessage());
    }
}
