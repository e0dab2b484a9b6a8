/*
 * Connects one demand-only IronSource interstitial instance to the core's interstitial lifecycle.
 * The base class calls loadAd and showAd. loadAd initialises the SDK once per process, applies the
 * child-directed and IBA settings, registers this object with the proxy under its instance id, and
 * starts the load. The SDK then reports back through the listener methods, and each one forwards
 * to a base-class invoke method. cleanupAdapter unregisters the listener by the same instance id.
 */
package com.ixtenix.inventory.navidad.adapters.supersonic;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.supersonic.placements.SupersonicPlacementData;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdapterIbaStatus;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class SupersonicInterstitialAdapter extends InterstitialBaseAdAdapter implements ISDemandOnlyInterstitialListener {

    /**
     * This flag is static, so all interstitial adapters share it, and only the first loadAd among
     * them calls init, using that adapter's app id and activity. The flag is set before init runs,
     * so init is not attempted again even if it fails.
     */
    private static boolean isInitialised = false;

    private final SupersonicProxy supersonicProxy;
    private final SupersonicIbaConfigurator supersonicIbaConfigurator;
    private final SupersonicPlacementData adapterPlacements;
    private final SupersonicErrorMapper errorMapper;

    public SupersonicInterstitialAdapter(
            final String adProviderId,
            final String adSrcId,
            final boolean isIba,
            final int adapterLoadTimeoutSecs,
            final Map<String, String> adapterPlacements,
            final List<AdapterFilter> adAdapterFilters,
            final AppServices appServices,
            final TaskExecutorService taskExecutorService,
            final AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
            final SupersonicProxy supersonicProxy,
            final SupersonicIbaConfigurator supersonicIbaConfigurator,
            final double score) {

        super(
                adProviderId,
                adSrcId,
                isIba,
                adapterLoadTimeoutSecs,
                adAdapterFilters,
                appServices,
                taskExecutorService,
                adAdapterCallbackDispatcher,
                score);

        this.supersonicProxy = supersonicProxy;
        this.supersonicIbaConfigurator = supersonicIbaConfigurator;
        // The placement map is parsed into typed data that holds the app id and instance id. These
        // are used for init, listener registration, loading, showing and cleanup.
        this.adapterPlacements = Util.parseMapToClass(adapterPlacements, SupersonicPlacementData.class);
        this.errorMapper = new SupersonicErrorMapper();
    }

    @Override
    public void cleanupAdapter() {

        LOGGER.debug("cleanupAdapter() - Invoked");

        if (supersonicProxy != null) {
            supersonicProxy.removeInterstitialListener(adapterPlacements.getInstanceId());
        }
    }

    @Override
    protected void loadAd(final Activity activity) {

        LOGGER.debug("loadAd() - Entry");

        if (!isInitialised) {
            isInitialised = true;
            supersonicProxy.init(adapterPlacements.getAppId(), IronSource.AD_UNIT.INTERSTITIAL, activity);
        }

        setIba();

        // The listener is registered before the load starts, so the ready or failed callback for
        // this instance id reaches this adapter.
        supersonicProxy.addInterstitialListener(adapterPlacements.getInstanceId(), this);
        supersonicProxy.loadInterstitialAd(activity, adapterPlacements.getInstanceId());

        LOGGER.debug("loadAd() - Exit");
    }

    /**
     * The adapter's IBA flag is also passed as child-directed treatment. IBA is reported as
     * IBA_SET_TO_TRUE only when that flag is set and the vendor ruling allows it. For example, a
     * true flag with a vendor that disallows IBA gives IBA_SET_TO_FALSE.
     */
    private void setIba() {
        boolean iba = isIba();

        // Set COPPA
        supersonicProxy.setChildDirectedTreatment(iba);

        // Set IBA
        AdapterIbaStatus adapterIbaStatus =  supersonicIbaConfigurator.isConsent(iba, appServices, getAdNetworkName()) ? AdapterIbaStatus.IBA_SET_TO_TRUE : AdapterIbaStatus.IBA_SET_TO_FALSE;
        supersonicProxy.setIba(adapterIbaStatus);
    }

    @Override
    protected void showAd(final Activity activity) {

        LOGGER.debug("showAd() - Entry");

        // invokeAdShown is called before showInterstitialAd. The actual display is reported later,
        // through onInterstitialAdOpened and invokeAdShownCallback.
        if (supersonicProxy != null && supersonicProxy.isInterstitialAdReady(adapterPlacements.getInstanceId())) {
            invokeAdShown();
            supersonicProxy.showInterstitialAd(adapterPlacements.getInstanceId());
        } else {
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Supersonic interstitial not ready."));
        }

        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {

        // The IBA status is read from the proxy rather than from this adapter's own flag.
        return new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .adapterIbaStatus(supersonicProxy.getIbaStatus())
                .isStaticIntegration(true)
                .isIbaAdapter(isIba())
                .build();
    }

    // From ISDemandOnlyInterstitialListener

    @Override
    public void onInterstitialAdReady(String instanceId) {
        LOGGER.debug("onInterstitialAdReady() - Invoked");
        invokeAdLoaded();
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        LOGGER.debug("onInterstitialAdLoadFailed() - Invoked");
        // The integer code is turned into a string because the mapper parses strings. For example,
        // 509 becomes "509" and maps to NO_FILL.
        String errorCode = Integer.toString(ironSourceError.getErrorCode());
        invokeAdLoadFailed(errorMapper.mapError(errorCode, ironSourceError.getErrorMessage()));
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        LOGGER.debug("onInterstitialAdOpened() - Invoked");
        invokeAdShownCallback();
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        LOGGER.debug("onInterstitialAdClosed() - Invoked");
        invokeAdDismissed(true);
    }

    @Override
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        LOGGER.debug("onInterstitialAdShowFailed() - Invoked");
        // Show failures are reported as OTHER whatever the SDK code is; only the message is kept.
        invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.OTHER, ironSourceError.getErrorMessage()));
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        LOGGER.debug("onInterstitialAdClicked() - Invoked");
        invokeAdClicked();
    }
}
