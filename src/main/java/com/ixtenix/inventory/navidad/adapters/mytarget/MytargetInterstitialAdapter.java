/*
 * Loads and shows MyTarget full-screen interstitials for the interstitial base adapter. loadAd
 * sets consent flags, creates a listener and gets an InterstitialAd from MytargetProxy. showAd
 * later plays that ad, so loadAd must run first. The listener maps SDK events to loaded, failed,
 * clicked, dismissed and shown notifications, and cleanupAdapter destroys the ad.
 */
package com.ixtenix.inventory.navidad.adapters.mytarget;

import android.app.Activity;

import com.my.target.ads.InterstitialAd;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.mytarget.payload.MytargetPayloadData;
import com.ixtenix.inventory.navidad.adapters.mytarget.placements.MytargetPlacementData;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class MytargetInterstitialAdapter extends InterstitialBaseAdAdapter {

    private InterstitialAd.InterstitialAdListener mytargetListener;
    private final MytargetPlacementData mytargetPlacementData;
    private final MytargetPayloadData mytargetPayloadData;
    private final MytargetProxy mytargetProxy;
    private final MytargetIbaConfigurator mytargetIbaConfigurator;
    private final MytargetErrorMapper errorMapper;
    /**
     * Null until loadAd and replaced on each load.
     */
    private InterstitialAd interstitialAd;

    public MytargetInterstitialAdapter(String adProviderId, String sdkId, boolean iba,
                                       int adapterLoadTimeoutSecs, List<AdapterFilter> adapterFilters,
                                       AppServices appService, TaskExecutorService taskExecutorService,
                                       AdAdapterCallbackDispatcher callbackDispatcher, Map<String, String> placements, Map<String, Object> ext,
                                       MytargetProxy mytargetProxy, MytargetIbaConfigurator mytargetIbaConfigurator, double score) {

        super(adProviderId, sdkId, iba, adapterLoadTimeoutSecs, adapterFilters, appService, taskExecutorService, callbackDispatcher, score);
        mytargetPlacementData = Util.parseMapToClass(placements, MytargetPlacementData.class);
        mytargetPayloadData = Util.parseMapToClass(ext, MytargetPayloadData.class);
        this.mytargetProxy = mytargetProxy;
        this.mytargetIbaConfigurator = mytargetIbaConfigurator;
        errorMapper = new MytargetErrorMapper();
    }

    @Override
    protected void showAd(Activity activity) {
        // Shown is reported before the proxy displays the ad; the SDK's onDisplay later sends the
        // separate shown callback.
        invokeAdShown();
        mytargetProxy.showInterstitialAd(interstitialAd);
    }

    @Override
    protected void cleanupAdapter() {
        // The guard covers cleanup that runs before any load.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        mytargetListener = null;
    }

    @Override
    protected void loadAd(Activity activity) {
        // The consent flags must be set before the SDK request is made.
        mytargetIbaConfigurator.updateGDPR(appServices, isIba(), getAdNetworkName());
        mytargetListener = new MytargetListener();
        interstitialAd = mytargetProxy.loadInterstitialAd(activity, appServices, mytargetIbaConfigurator, mytargetListener,
                mytargetPayloadData, mytargetPlacementData.getAppid(), isIba());
    }

    /**
     * Returns null before loadAd and after cleanup.
     */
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
            // Every failure reason maps to NO_FILL, with the reason as the message.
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
            // Passes true to the dismissal, as the native adapter's closeAd does.
            invokeAdDismissed(true);
        }

        @Override
        public void onVideoCompleted(InterstitialAd interstitialAd) {
            // Completion is only logged, and no notification follows.
            LOGGER.debug("onVideoCompleted() - Invoked");
        }

        @Override
        public void onDisplay(InterstitialAd interstitialAd) {
            LOGGER.debug("onDisplay() - Invoked");
            invokeAdShownCallback();
        }
    }
}
