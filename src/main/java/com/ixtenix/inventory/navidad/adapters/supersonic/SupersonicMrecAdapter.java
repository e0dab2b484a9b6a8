/*
 * Drives a single IronSource banner layout as an MREC ad. loadAd initialises the SDK once per
 * process, creates a layout through the proxy when none is available, attaches this object as the
 * banner listener and loads the layout. getAdView hands the layout to the base class, and closeAd
 * destroys it. The layout stays in the mrec field from creation until closeAd clears it, and the
 * SDK's banner callbacks are forwarded to the base-class invoke methods.
 */
package com.ixtenix.inventory.navidad.adapters.supersonic;

import android.app.Activity;
import android.view.View;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.supersonic.placements.SupersonicPlacementData;
import com.ixtenix.inventory.navidad.ads.mrec.MrecBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.AdapterIbaStatus;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class SupersonicMrecAdapter extends MrecBaseAdAdapter implements BannerListener {

    /**
     * This flag is shared by every MREC adapter and is separate from the interstitial flag. It is
     * set before init runs, so init is attempted only once even if it fails.
     */
    private static boolean isInitialised = false;

    /**
     * This is null before the first load and after closeAd. loadAd reuses it for as long as the
     * proxy reports it available.
     */
    private IronSourceBannerLayout mrec;

    private final SupersonicProxy supersonicProxy;
    private final SupersonicIbaConfigurator supersonicIbaConfigurator;
    private final SupersonicPlacementData adapterPlacements;
    private final SupersonicErrorMapper errorMapper;

    public SupersonicMrecAdapter(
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
        this.adapterPlacements = Util.parseMapToClass(adapterPlacements, SupersonicPlacementData.class);
        this.errorMapper = new SupersonicErrorMapper();
    }

    @Override
    protected void loadAd(final Activity activity) {

        LOGGER.debug("loadAd() - Entry");

        if (!isInitialised) {
            isInitialised = true;
            supersonicProxy.init(adapterPlacements.getAppId(), IronSource.AD_UNIT.BANNER, activity);
        }

        // The IBA settings and proxy listener registration are redone only when a new layout is
        // built; an available layout is simply loaded again.
        if (!supersonicProxy.isMrecAvailable(mrec)) {

            setIba();

            supersonicProxy.addMrecListener(adapterPlacements.getInstanceId(), this);

            mrec = supersonicProxy.createMrec(activity);
        }

        // If no layout exists at this point, no load is started and no banner listener is
        // attached.
        if (mrec != null) {
            mrec.setBannerListener(this);
            supersonicProxy.loadMrec(mrec, adapterPlacements.getInstanceId());
        }

        LOGGER.debug("loadAd() - Exit");
    }

    private void setIba() {
        boolean iba = isIba();

        // Set COPPA
        supersonicProxy.setChildDirectedTreatment(iba);

        // Set IBA
        AdapterIbaStatus adapterIbaStatus =  supersonicIbaConfigurator.isConsent(iba, appServices, getAdNetworkName()) ? AdapterIbaStatus.IBA_SET_TO_TRUE : AdapterIbaStatus.IBA_SET_TO_FALSE;
        supersonicProxy.setIba(adapterIbaStatus);
    }

    @Override
    protected View getAdView() {

        LOGGER.debug("getAdView() - Entry");

        // Shown or failed is reported according to availability, but the layout is returned in
        // both cases, so the caller may get null after a failure.
        if (supersonicProxy != null && supersonicProxy.isMrecAvailable(mrec)) {
            invokeAdShown();
        } else {
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Supersonic interstitial not ready."));
        }

        LOGGER.debug("getAdView() - Exit");

        return mrec;
    }

    @Override
    public void closeAd() {

        LOGGER.debug("closeAd() - Entry");

        // Destroying and clearing the layout makes the next loadAd build a new one. Dismissal is
        // reported even when there was no layout.
        if (mrec != null) {
            supersonicProxy.destroyMrec(mrec);
            mrec = null;
        }
        invokeAdDismissed(true);

        LOGGER.debug("closeAd() - Exit");
    }

    /**
     * Nothing is released here; the layout is destroyed only by closeAd, and no listener is
     * removed.
     */
    @Override
    protected void cleanupAdapter() {
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {

        return new SampleAdapterFilterContext.Builder()
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .adapterIbaStatus(supersonicProxy.getIbaStatus())
                .isStaticIntegration(true)
                .isIbaAdapter(isIba())
                .build();
    }

    // From BannerListener

    @Override
    public void onBannerAdLoaded() {
        LOGGER.debug("onBannerAdLoaded() - Invoked");
        invokeAdLoaded();
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        LOGGER.debug("onBannerAdLoadFailed() - Invoked");
        // The integer code is turned into a string for the mapper. For example, 520 becomes "520"
        // and maps to SDK_NETWORK_ERROR.
        String errorCode = Integer.toString(ironSourceError.getErrorCode());
        invokeAdLoadFailed(errorMapper.mapError(errorCode, ironSourceError.getErrorMessage()));
    }

    @Override
    public void onBannerAdClicked() {
        LOGGER.debug("onBannerAdClicked() - Invoked");
        invokeAdClicked();
    }

    /**
     * Screen presentation, not loading, triggers invokeAdShownCallback.
     */
    @Override
    public void onBannerAdScreenPresented() {
        LOGGER.debug("onBannerAdScreenPresented() - Invoked");
        invokeAdShownCallback();
    }

    /**
     * Only logged here; dismissal of the ad is reported by closeAd.
     */
    @Override
    public void onBannerAdScreenDismissed() {
        LOGGER.debug("onBannerAdScreenDismissed() - Invoked");
    }

    /**
     * Ignored, so leaving the application raises no core callback.
     */
    @Override
    public void onBannerAdLeftApplication() {
    }
}
