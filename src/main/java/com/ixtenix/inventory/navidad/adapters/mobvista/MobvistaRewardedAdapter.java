/*
 * Connects the SDK's rewarded video handler to the rewarded adapter base class, so the base class
 * can drive a rewarded ad through setup, load, show and cleanup. setup starts the shared proxy's
 * SDK init, and loadAd creates a handler and listener only after that init has succeeded. SDK
 * events arrive through the inner listener and are turned into base-class invoke calls. Unlike the
 * non-rewarded adapter, show is keyed by unit id and video completion is reported as an event.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista;

import android.app.Activity;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPlacementData;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class MobvistaRewardedAdapter extends RewardedBaseAdAdapter {

    /**
     * Shared SDK access point that also holds the init state checked before each load.
     */
    private final MobvistaProxy mobvistaProxy;
    /**
     * Parsed once from the placements map: app id and sign feed init in setup, and placement and
     * unit id feed load and show.
     */
    private final MobvistaPlacementData adapterPlacements;
    private final MobvistaIbaConfigurator mobvistaIbaConfigurator;
    private final MobvistaErrorMapper errorMapper;

    /**
     * Set by loadAd and cleared by cleanupAdapter; null before the first load and after cleanup.
     */
    private MobvistaAdListener mobvistaAdListener;
    /**
     * While this is null, isRewardedReady returns false, so showAd reports AD_NOT_READY.
     */
    private MBRewardVideoHandler mtgRewardVideoHandler;

    public MobvistaRewardedAdapter(final String adId,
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
        // The video cache is cleared while the handler is still referenced; a null handler is
        // ignored.
        mobvistaProxy.cleanRewardedAd(mtgRewardVideoHandler);
        mobvistaAdListener = null;
        mtgRewardVideoHandler = null;
    }

    @Override
    public void setup(final Activity activity) {
        super.setup(activity);

        // Called on every setup, but the proxy starts SDK init only once and only reapplies IBA
        // settings afterwards.
        mobvistaProxy.init(adapterPlacements.getAppId(), adapterPlacements.getSign(), activity, appServices, isIba(),
                getAdNetworkName(), mobvistaIbaConfigurator);
    }

    @Override
    protected void loadAd(final Activity activity) {
        LOGGER.debug("loadAd() - Entry");



        // Because init is asynchronous, a load that comes before onInitSuccess, or after init
        // failed, is rejected at once with a null error code.
        if (mobvistaProxy.isSdkInitialised()) {

            // A fresh listener and handler are made for each load, and the outcome arrives through
            // the listener.
            mobvistaAdListener = new MobvistaAdListener();
            mtgRewardVideoHandler = mobvistaProxy.preloadRewarded(activity, adapterPlacements.getPlacement(),
                    adapterPlacements.getUnitId(), mobvistaAdListener);

        } else {
            invokeAdLoadFailed(new AdRequestError(null, "Mobvista SDK not initialized."));
        }

        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected void showAd(final Activity activity) {
        LOGGER.debug("showAd() - Entry");



        // Readiness is read from the handler stored by the most recent loadAd.
        if (mobvistaProxy.isRewardedReady(mtgRewardVideoHandler)) {

            // The base class is told about the show before the SDK is asked to show; the SDK's
            // onAdShow later triggers invokeAdShownCallback separately.
            invokeAdShown();
            // The SDK shows by the same unit id that was used to load.
            mobvistaProxy.showRewarded(adapterPlacements.getUnitId(), mtgRewardVideoHandler);

        } else {
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY,
                    "Mintegral not ready to show rewarded ad."));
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
     * An inner class, so its callbacks report to the enclosing adapter's base-class events.
     */
    private class MobvistaAdListener implements RewardVideoListener {

        @Override
        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
            // The ad counts as loaded only once the video itself has loaded; onLoadSuccess is only
            // logged.
            LOGGER.debug("onVideoLoadSuccess() - Invoked");

            invokeAdLoaded();
        }

        @Override
        public void onLoadSuccess(MBridgeIds mBridgeIds) {
            LOGGER.debug("onLoadSuccess() - Invoked");
        }

        @Override
        public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {

            LOGGER.debug("onVideoLoadFail() - Invoked");

            // Every load failure is reported as NO_FILL, with the SDK's message.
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

            // Dismissal is reported with true without looking at the reward info.
            invokeAdDismissed(true);
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String s) {

            LOGGER.debug("onShowFail() - Invoked");

            // Show failures are reported under OTHER, with the SDK's message.
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.OTHER, s));
        }

        @Override
        public void onVideoAdClicked(MBridgeIds mBridgeIds) {

            LOGGER.debug("onVideoAdClicked() - Invoked");

            invokeAdClicked();
        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {

            LOGGER.debug("onVideoComplete() - Invoked");

            // Completion is reported only when the SDK signals that the video finished.
            invokeAdCompleted();
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            // The end card event is only logged.
            LOGGER.debug("onEndcardShow() - Invoked");
        }
    }
}
