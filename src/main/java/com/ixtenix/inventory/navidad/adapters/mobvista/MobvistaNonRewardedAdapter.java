/*
 * Connects the SDK's interstitial video handler to the interstitial adapter base class, so the
 * base class can drive a non-rewarded ad through setup, load, show and cleanup. setup starts the
 * shared proxy's SDK init, and loadAd builds a fresh handler and listener only once that init has
 * succeeded. The SDK reports results later through the inner listener, which turns each SDK event
 * into the matching base-class invoke call. showAd depends on the handler stored by loadAd, and
 * cleanupAdapter clears that handler's video cache before dropping both references.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista;

import android.app.Activity;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPlacementData;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class MobvistaNonRewardedAdapter extends InterstitialBaseAdAdapter {

    /**
     * All SDK work goes through this proxy, which holds the shared init state that loadAd checks.
     */
    private final MobvistaProxy mobvistaProxy;
    /**
     * Parsed once in the constructor: app id and sign feed init in setup, and placement and unit
     * id feed each load.
     */
    private final MobvistaPlacementData adapterPlacements;
    private final MobvistaIbaConfigurator mobvistaIbaConfigurator;
    private final MobvistaErrorMapper errorMapper;

    /**
     * Set by loadAd and reset to null by cleanupAdapter, so it is null before the first load and
     * after cleanup.
     */
    private MobvistaAdListener mobvistaAdListener;
    /**
     * While this is null, the proxy's readiness check returns false, so showAd reports
     * AD_NOT_READY instead of throwing.
     */
    private MBInterstitialVideoHandler mtgInterstitialVideoHandler;

    public MobvistaNonRewardedAdapter(final String adId,
                                      final String adNetworkName,
                                      final boolean isIba,
                                      final int priority,
                                      final Map<String, String> placements,
                                      final List<AdapterFilter> filters,
                                      final AppServices appservices,
                                      final TaskExecutorService executorService,
                                      final MobvistaProxy mobvistaProxy,
                                      final MobvistaIbaConfigurator mobvistaIbaConfigurator,
                                      final AdAdapterCallbackDispatcher dispatcher,
                                      final double ecpm) {

        super(adId, adNetworkName, isIba, priority, filters, appservices, executorService, dispatcher, ecpm);

        adapterPlacements = Util.parseMapToClass(placements, MobvistaPlacementData.class);
        this.mobvistaProxy = mobvistaProxy;
        this.mobvistaIbaConfigurator = mobvistaIbaConfigurator;
        errorMapper = new MobvistaErrorMapper();
    }

    @Override
    protected void cleanupAdapter() {
        // The cache must be cleared before the field is nulled, or the handler is lost; the proxy
        // ignores a null handler, so cleanup before any load does nothing.
        mobvistaProxy.cleanNonRewardedInterstitialAd(mtgInterstitialVideoHandler);
        mobvistaAdListener = null;
        mtgInterstitialVideoHandler = null;
    }

    @Override
    public void setup(final Activity activity) {
        super.setup(activity);

        // This runs on every setup, but the proxy starts SDK init only once and reapplies just the
        // IBA settings on later calls.
        mobvistaProxy.init(adapterPlacements.getAppId(), adapterPlacements.getSign(), activity, appServices, isIba(),
                getAdNetworkName(), mobvistaIbaConfigurator);
    }

    @Override
    protected void loadAd(final Activity activity) {
        LOGGER.debug("loadAd() - Entry");



        // Init finishes asynchronously, so a load requested right after setup, while init is still
        // pending or after it failed, is rejected here with a null error code.
        if (mobvistaProxy.isSdkInitialised()) {

            // Each load gets a new listener and handler; the load result comes back through the
            // listener, not from this call.
            mobvistaAdListener = new MobvistaAdListener();
            mtgInterstitialVideoHandler = mobvistaProxy.preloadNonRewardedInterstitial(activity, adapterPlacements.getPlacement(),
                    adapterPlacements.getUnitId(), mobvistaAdListener);

        } else {
            invokeAdLoadFailed(new AdRequestError(null, "Mobvista SDK not initialized."));
        }

        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected void showAd(final Activity activity) {
        LOGGER.debug("showAd() - Entry");


        // Readiness comes from the handler stored by the last loadAd.
        if (mobvistaProxy.isNonRewardedInterstitialReady(mtgInterstitialVideoHandler)) {

            // The adapter reports the show to the base class before asking the SDK to show; the
            // SDK's own onAdShow later triggers invokeAdShownCallback separately.
            invokeAdShown();
            mobvistaProxy.showNonRewardedInterstitial(mtgInterstitialVideoHandler);

        } else {
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY,
                    "Mintegral not ready to show non rewarded ad."));
        }

        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {

        return new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .adapterIbaStatus(mobvistaIbaConfigurator.getIbaStatus())
                .build();
    }

    /**
     * Returns the listener from the latest load, or null before a load and after cleanup.
     */
    public MobvistaAdListener getAdListener() {
        return mobvistaAdListener;
    }

    /**
     * An inner (non-static) class, so each callback reports straight to the enclosing adapter's
     * base-class events.
     */
    private class MobvistaAdListener implements InterstitialVideoListener {

        /**
         * Only logged; the ad counts as loaded when onVideoLoadSuccess fires.
         */
        @Override
        public void onLoadSuccess(MBridgeIds mBridgeIds) {
            LOGGER.debug("onLoadSuccess() - Invoked");
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {

            LOGGER.debug("onVideoLoadSuccess() - Invoked");

            invokeAdLoaded();
        }

        @Override
        public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {

            LOGGER.debug("onVideoLoadFail() - Invoked");

            // Every SDK load failure is reported as NO_FILL, with the SDK's message passed
            // through.
            invokeAdLoadFailed(new AdRequestError(AdAdapterLoadErrors.NO_FILL, s));
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {

            LOGGER.debug("onAdShow() - Invoked");

            invokeAdShownCallback();
        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

            LOGGER.debug("onAdClose() - Invoked");

            // Dismissal is always reported with true, whatever reward info the SDK supplies.
            invokeAdDismissed(true);
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String s) {

            LOGGER.debug("onShowFail() - Invoked");

            // Every SDK show failure is reported under OTHER, with the SDK's message.
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.OTHER, s));
        }

        @Override
        public void onVideoAdClicked(MBridgeIds mBridgeIds) {

            LOGGER.debug("onVideoAdClicked() - Invoked");

            invokeAdClicked();
        }

        /**
         * Video completion, reward-on-close and end card events are only logged for this
         * non-rewarded format.
         */
        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            LOGGER.debug("onVideoComplete() - Invoked");
        }

        @Override
        public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            LOGGER.debug("onAdCloseWithIVReward() - Invoked");
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            LOGGER.debug("onEndcardShow() - Invoked");
        }
    }
}
