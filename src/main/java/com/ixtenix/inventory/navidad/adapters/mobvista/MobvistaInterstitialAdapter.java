/*
 * Connects one network's interstitial SDK to the shared interstitial adapter lifecycle. setup
 * initialises the SDK through MobvistaProxy with the app id and sign parsed from the settings map.
 * loadAd asks the proxy to preload an interstitial and keeps the handler it returns, and showAd
 * hands that handler back to the proxy. The inner listener turns SDK callbacks into the base
 * class's invoke methods, so load results, impressions, clicks and closes reach the dispatcher.
 * Calls run setup, then loadAd, then showAd; cleanupAdapter drops the handler and listener, so a
 * later showAd passes null to the proxy.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista;

import android.app.Activity;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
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

/**
 * Interstitial implementation of MTG network using MBNewInterstitialHandler class
 */
public class MobvistaInterstitialAdapter extends InterstitialBaseAdAdapter {

    /**
     * Passed to the proxy during init and read again for the IBA status in the filter context.
     */
    private final MobvistaIbaConfigurator mobvistaIbaConfigurator;
    private final MobvistaErrorMapper errorMapper;
    private final MobvistaPlacementData adapterPlacements;
    private final MobvistaProxy mobvistaProxy;
    /**
     * Set only by loadAd when the SDK is ready, so it stays null if loading was refused; cleared
     * again by cleanupAdapter.
     */
    private MBNewInterstitialHandler mtgInterstitialHandler;
    /**
     * Replaced on each loadAd that reaches the SDK, so getAdListener returns the listener of the
     * latest load.
     */
    private NewInterstitialListener mobvistaAdListener;

    // *************************************************
    //       Creation
    // *************************************************

    public MobvistaInterstitialAdapter(String key,
                                       String name,
                                       boolean enabled,
                                       int order,
                                       Map<String, String> adapterSettings,
                                       List<AdapterFilter> filterList,
                                       AppServices appServices,
                                       TaskExecutorService taskExecutorService,
                                       MobvistaProxy mobvistaProxy,
                                       MobvistaIbaConfigurator mobvistaIbaConfigurator,
                                       AdAdapterCallbackDispatcher dispatcher,
                                       double threshold) {
        super(key, name, enabled, order, filterList, appServices, taskExecutorService, dispatcher, threshold);
        // Reads app id, sign, placement and unit id from the adapter's settings; every later SDK
        // call takes its identifiers from this object.
        adapterPlacements = Util.parseMapToClass(adapterSettings, MobvistaPlacementData.class);
        this.mobvistaProxy = mobvistaProxy;
        this.mobvistaIbaConfigurator = mobvistaIbaConfigurator;
        errorMapper = new MobvistaErrorMapper();
    }

    @Override
    protected void cleanupAdapter() {
        mobvistaAdListener = null;
        mtgInterstitialHandler = null;
    }

    // *************************************************
    //       Ad Adapter
    // *************************************************

    @Override
    public void setup(Activity context) {
        super.setup(context);

        // The proxy gets the IBA flag and configurator along with the credentials; loadAd later
        // asks the proxy whether this init has completed.
        mobvistaProxy.init(adapterPlacements.getAppId(),
                adapterPlacements.getSign(), context, appServices, isIba(),
                getAdNetworkName(), mobvistaIbaConfigurator);
    }

    @Override
    protected void loadAd(Activity context) {
        LOGGER.debug("loadAd() - Entry");
        // Without an initialised SDK no request is made, and the failure goes through the error
        // mapper with no SDK error object, only the message.
        if (mobvistaProxy.isSdkInitialised()) {
            mobvistaAdListener = new MobvistaAdListener();
            // The returned handler is what showAd later passes to the proxy; the listener is
            // registered here so load results arrive on MobvistaAdListener.
            mtgInterstitialHandler = mobvistaProxy.preloadInterstitial(context,
                    adapterPlacements.getPlacement(), adapterPlacements.getUnitId(),
                    mobvistaAdListener);
        } else {
            invokeAdLoadFailed(errorMapper.mapError(null, "Mobvista SDK not initialized."));
        }
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected void showAd(Activity context) {
        LOGGER.debug("showAd() - Entry");
        // A true result reports the show at once, before the SDK's own onAdShow impression
        // callback; a false result becomes an AD_NOT_READY show failure.
        if (mobvistaProxy.showInterstitial(mtgInterstitialHandler)) {
            invokeAdShown();
        } else {
            LOGGER.debug("MTGInterstitialHandler is null");
            AdShowError showError = new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Mintegral not ready to show interstitial ad.");
            invokeAdShowFailed(showError);
        }
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // Gives filters the network name, the requested ad unit id and the current IBA status; it
        // needs a request context with an ad unit already set.
        return new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .adapterIbaStatus(mobvistaIbaConfigurator.getIbaStatus())
                .build();
    }

    public NewInterstitialListener getAdListener() {
        return mobvistaAdListener;
    }

    private class MobvistaAdListener implements NewInterstitialListener {

        @Override
        public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
            LOGGER.debug("onLoadCampaignSuccess() - Invoked");
            invokeAdLoaded();
        }

        @Override
        public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {

        }

        @Override
        public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
            LOGGER.debug("onResourceLoadFail() - Invoked");
            AdRequestError loadError = new AdRequestError(AdAdapterLoadErrors.NO_FILL, s);
            invokeAdLoadFailed(loadError);
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            LOGGER.debug("onAdShow() - Invoked");
            invokeAdShownCallback();
        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            LOGGER.debug("onAdClose() - Invoked");
            invokeAdDismissed(true);
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String s) {
            LOGGER.debug("onShowFail() - Invoked");
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.OTHER, s));
        }

        @Override
        public void onAdClicked(MBridgeIds mBridgeIds) {
            LOGGER.debug("onAdClicked() - Invoked");
            invokeAdClicked();
        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {

        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {

        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

        }
    }
}
