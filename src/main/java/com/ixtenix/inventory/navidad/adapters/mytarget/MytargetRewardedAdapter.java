/*
 * Adapts a myTarget rewarded ad to the rewarded base adapter. The constructor reads the
 * placement's app id and the data-sharing flag from two config maps. loadAd refreshes GDPR
 * settings and starts a load through the shared proxy, and showAd reports the show and then hands
 * the ad to the proxy. The inner listener turns each SDK callback into the matching base-class
 * event: loaded, load failed, clicked, dismissed, completed and shown. cleanupAdapter destroys the
 * ad and drops the listener.
 */
package com.ixtenix.inventory.navidad.adapters.mytarget;

import android.app.Activity;

import com.my.target.ads.InterstitialAd;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.mytarget.payload.MytargetPayloadData;
import com.ixtenix.inventory.navidad.adapters.mytarget.placements.MytargetPlacementData;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class MytargetRewardedAdapter extends RewardedBaseAdAdapter {
    private final MytargetProxy mytargetProxy;
    private InterstitialAd rewardedAd;
    private MytargetListener mytargetListener;
    private final MytargetPlacementData mytargetPlacementData;
    private final MytargetPayloadData mytargetPayloadData;
    private final MytargetIbaConfigurator mytargetIbaConfigurator;
    private final MytargetErrorMapper errorMapper;

    public MytargetRewardedAdapter(String providerId,
                                   String sdkId,
                                   boolean isIba,
                                   int adapterLoadTimeoutSecs,
                                   List<AdapterFilter> filters,
                                   AppServices appServices,
                                   TaskExecutorService taskExecutorService,
                                   AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                                   Map<String, String> adapterParams,
                                   Map<String, Object> ext,
                                   MytargetProxy mytargetProxy,
                                   MytargetIbaConfigurator mytargetIbaConfigurator,
                                   double score) {
        super(providerId, sdkId, isIba, adapterLoadTimeoutSecs, filters,
                appServices, taskExecutorService, adAdapterCallbackDispatcher, score);
        // adapterParams carry the placement, including the app id used at load; ext carries the
        // payload whose flag decides whether user data goes into the request.
        this.mytargetPlacementData = Util.parseMapToClass(adapterParams, MytargetPlacementData.class);
        this.mytargetPayloadData = Util.parseMapToClass(ext, MytargetPayloadData.class);
        this.mytargetProxy = mytargetProxy;
        this.mytargetIbaConfigurator = mytargetIbaConfigurator;
        errorMapper = new MytargetErrorMapper();
    }

    @Override
    protected void showAd(Activity activity) {
        // The shown event is reported before the SDK show call, and it is still reported when
        // rewardedAd is null and the proxy shows nothing.
        invokeAdShown();
        mytargetProxy.showRewardedAd(rewardedAd);
    }

    @Override
    protected void cleanupAdapter() {
        // The field still points at the destroyed ad afterwards; the next loadAd replaces it.
        if (null != rewardedAd)  rewardedAd.destroy();
        mytargetListener = null;
    }

    @Override
    protected void loadAd(Activity activity) {
        // Runs on every load, before the proxy builds the request.
        mytargetIbaConfigurator.updateGDPR(appServices, isIba(), getAdNetworkName());
        // A fresh listener for each load; getAdListener returns it, and returns null before the
        // first load and after cleanup.
        mytargetListener = new MytargetListener();
        rewardedAd = mytargetProxy.loadRewardedAd(activity, appServices, mytargetIbaConfigurator,
                mytargetListener, mytargetPayloadData, mytargetPlacementData.getAppid(), isIba());
    }

    public InterstitialAd.InterstitialAdListener getAdListener() {
        return mytargetListener;
    }

    private class MytargetListener implements InterstitialAd.InterstitialAdListener {

        @Override
        public void onLoad(InterstitialAd interstitialAd) {
            LOGGER.debug("onLoad() - Invoked");
            invokeAdLoaded();
        }

        @Override
        public void onNoAd(String reason, InterstitialAd interstitialAd) {
            LOGGER.debug("onNoAd() - Invoked");
            // The mapper gets null as its first argument and the SDK's reason text as its second.
            invokeAdLoadFailed(errorMapper.mapError(null, reason));
        }

        @Override
        public void onClick(InterstitialAd interstitialAd) {
            LOGGER.debug("onClick() - Invoked");
            invokeAdClicked();
        }

        @Override
        public void onDismiss(InterstitialAd interstitialAd) {
            LOGGER.debug("onDismiss() - Invoked");
            // Passes true on every dismissal, whether or not onVideoCompleted came first.
            invokeAdDismissed(true);
        }

        @Override
        public void onVideoCompleted(InterstitialAd interstitialAd) {
            LOGGER.debug("onVideoCompleted() - Invoked");
            // Forwarded as the completed event, which is separate from the dismissed event that
            // onDismiss sends.
            invokeAdCompleted();
        }

        @Override
        public void onDisplay(InterstitialAd interstitialAd) {
            LOGGER.debug("onDisplay() - Invoked");
            // This shown callback comes from the SDK, while showAd reports invokeAdShown itself
            // before calling show.
            invokeAdShownCallback();
        }

    }
}
