/*
 * Drives one ironSource demand-only rewarded video instance through the shared SupersonicProxy and
 * turns SDK callbacks into the base adapter's invoke notifications. loadAd initializes the SDK
 * once per process, pushes consent and child-directed settings, registers this adapter under its
 * instance id and then asks for a load. The proxy routes callbacks for that id back here. showAd
 * checks availability and reports AD_NOT_READY when the instance is not ready, and cleanupAdapter
 * unregisters the listener.
 */
package com.ixtenix.inventory.navidad.adapters.supersonic;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.supersonic.placements.SupersonicPlacementData;
import com.ixtenix.inventory.navidad.ads.rewarded.RewardedBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdapterIbaStatus;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class SupersonicRewardedAdapter extends RewardedBaseAdAdapter
        implements ISDemandOnlyRewardedVideoListener {

    /**
     * Static, so it is shared by every rewarded adapter in the process: the first loadAd to run
     * initializes the SDK with its own app id, and all later ones skip init.
     */
    private static boolean isInitialised;

    private final SupersonicProxy supersonicProxy;

    private final SupersonicIbaConfigurator supersonicIbaConfigurator;

    private final SupersonicPlacementData adapterPlacements;

    private final SupersonicErrorMapper errorMapper;

    public SupersonicRewardedAdapter(String adapterId,
                                     String networkName,
                                     boolean isIbaAdapter,
                                     int weight,
                                     Map<String, String> placements,
                                     List<AdapterFilter> adapterFilters,
                                     AppServices appServices,
                                     TaskExecutorService executorService,
                                     AdAdapterCallbackDispatcher adapterCallbackDispatcher,
                                     SupersonicProxy supersonicProxy,
                                     SupersonicIbaConfigurator supersonicIbaConfigurator,
                                     double floor) {
        super(adapterId, networkName, isIbaAdapter, weight, adapterFilters, appServices,
              executorService, adapterCallbackDispatcher, floor);
        this.supersonicProxy = supersonicProxy;
        this.supersonicIbaConfigurator = supersonicIbaConfigurator;
        // The raw placements map is converted into typed data that supplies the app id for init
        // and the instance id used for every proxy call.
        adapterPlacements = Util.parseMapToClass(placements, SupersonicPlacementData.class);
        errorMapper = new SupersonicErrorMapper();
    }

    /**
     * Unregistering by instance id removes whatever listener is stored under that id, including
     * one from another adapter that shares the id.
     */
    @Override
    protected void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Invoked");
        if (null != supersonicProxy) {
            supersonicProxy.removeRewardedListener(adapterPlacements.getInstanceId());

        }
    }

    @Override
    protected void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // The flag is flipped before init runs, so a failing init is not retried by later loads.
        if (!isInitialised) {
            isInitialised = true;
            supersonicProxy.init(adapterPlacements.getAppId(), IronSource.AD_UNIT.REWARDED_VIDEO, activity);
        }
        // Runs before the load request so the consent and child-directed values are already sent
        // to the SDK when loading starts.
        setIba();
        // Registration must come before the load call, or the proxy would find no listener for the
        // load callbacks and only log them.
        supersonicProxy.addRewardedListener(adapterPlacements.getInstanceId(), this);
        supersonicProxy.loadRewardedVideo(activity, adapterPlacements.getInstanceId());
        LOGGER.debug("loadAd() - Exit");
    }

    /**
     * Child-directed metadata takes the raw isIba flag, while consent comes from the
     * configurator's decision. The result always maps to TRUE or FALSE, never to NOT_SET.
     */
    private void setIba() {
        boolean isIba = this.isIba();
        supersonicProxy.setChildDirectedTreatment(isIba);
        boolean isEUConsentReceived = supersonicIbaConfigurator
                .isConsent(isIba, appServices, getAdNetworkName());
        AdapterIbaStatus adapterIbaStatus = isEUConsentReceived
                ? AdapterIbaStatus.IBA_SET_TO_TRUE : AdapterIbaStatus.IBA_SET_TO_FALSE;
        supersonicProxy.setIba(adapterIbaStatus);
    }

    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        // invokeAdShown fires before the SDK is asked to show; the later opened callback
        // separately triggers invokeAdShownCallback.
        if (null != supersonicProxy && supersonicProxy.isRewardedVideoAvailable(adapterPlacements.getInstanceId())) {
            invokeAdShown();
            supersonicProxy.showRewardedVideo(adapterPlacements.getInstanceId());
        } else {
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Supersonic rewarded not ready."));
        }
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {

        // The reported status is the proxy's shared value, meaning it reflects the last setIba
        // call made by any adapter, not necessarily this one.
        return new SampleAdapterFilterContext.Builder()
                .networkName(this.getAdNetworkName())
                .adUnit(this.getRequestContext().getAdUnit().getId())
                .adapterIbaStatus(supersonicProxy.getIbaStatus())
                .isStaticIntegration(true)
                .isIbaAdapter(this.isIba()).build();
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        LOGGER.debug("onRewardedVideoAdLoadSuccess() - Invoked");
        invokeAdLoaded();
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        LOGGER.debug("onRewardedVideoAdLoadFailed() - Invoked");
        // The SDK's integer code is turned into its decimal string because the mapper takes the
        // code as a string together with the message.
        String codeError = Integer.toString(ironSourceError.getErrorCode());
        invokeAdLoadFailed(errorMapper.mapError(codeError, ironSourceError.getErrorMessage()));
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        LOGGER.debug("onRewardedVideoAdOpened() - Invoked");
        invokeAdShownCallback();
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        LOGGER.debug("onRewardedVideoAdClosed() - Invoked");
        invokeAdDismissed(true);
    }

    /**
     * Every SDK show failure is reported as OTHER, with only the SDK message kept; the
     * AD_NOT_READY case comes solely from showAd's own check.
     */
    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        LOGGER.debug("onRewardedVideoAdShowFailed() - Invoked");
        invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.OTHER, ironSourceError.getErrorMessage()));
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        LOGGER.debug("onRewardedVideoAdClicked() - Invoked");
        invokeAdClicked();
    }

    /**
     * The SDK's reward event is what marks this ad as completed for the base adapter.
     */
    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        LOGGER.debug("onRewardedVideoAdRewarded() - Invoked");
        invokeAdCompleted();
    }


}
