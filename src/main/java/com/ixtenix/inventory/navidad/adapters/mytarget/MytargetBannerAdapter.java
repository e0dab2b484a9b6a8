/*
 * Shows MyTarget banners through the banner base adapter. loadAd pushes consent flags, creates a
 * fresh listener and asks MytargetProxy for a MyTargetView. The listener turns SDK events into the
 * base class's loaded, failed, shown and clicked notifications, and getAdView hands the view to
 * the caller. cleanupAdapter destroys the view and drops the listener.
 */
package com.ixtenix.inventory.navidad.adapters.mytarget;

import android.app.Activity;
import android.view.View;

import com.my.target.ads.MyTargetView;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.mytarget.payload.MytargetPayloadData;
import com.ixtenix.inventory.navidad.adapters.mytarget.placements.MytargetPlacementData;
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class MytargetBannerAdapter extends BannerBaseAdAdapter {

    private MytargetListener mytargetListener;
    private final MytargetPlacementData mytargetPlacementData;
    private final MytargetPayloadData mytargetPayloadData;
    private final MytargetProxy mytargetProxy;
    private final MytargetIbaConfigurator mytargetIbaConfigurator;
    private final MytargetErrorMapper errorMapper;
    /**
     * Set by loadAd and null until the first load.
     */
    private MyTargetView myTargetView;

    public MytargetBannerAdapter(String adProviderId, String sdkId, boolean iba, int adapterLoadTimeoutSecs, int bannerReloadIntervalSecs,
                                 int bannerRefreshIntervalSecs, List<AdapterFilter> adapterFilters, AppServices appServices,
                                 TaskExecutorService taskExecutorService, AdAdapterCallbackDispatcher callbackDispatcher,
                                 Map<String, String> placements, Map<String, Object> ext, MytargetProxy mytargetProxy,
                                 MytargetIbaConfigurator mytargetIbaConfigurator, double score) {

        super(adProviderId, sdkId, iba, adapterLoadTimeoutSecs, bannerReloadIntervalSecs,
                bannerRefreshIntervalSecs, adapterFilters, appServices, taskExecutorService, callbackDispatcher, score);
        // The placement map supplies the app id used for loading, and ext supplies the payload,
        // including any "aDS" flag the factory added.
        mytargetPlacementData = Util.parseMapToClass(placements, MytargetPlacementData.class);
        mytargetPayloadData = Util.parseMapToClass(ext, MytargetPayloadData.class);
        this.mytargetProxy = mytargetProxy;
        this.mytargetIbaConfigurator = mytargetIbaConfigurator;
        errorMapper = new MytargetErrorMapper();
    }

    @Override
    protected void cleanupAdapter() {
        // The guard covers cleanup that runs before any load.
        if (myTargetView != null) {
            myTargetView.destroy();
        }
        mytargetListener = null;
    }

    @Override
    public void loadAd(Activity activity) {
        // The base load runs first; the consent flags are then set so they are in place before the
        // SDK request.
        super.loadAd(activity);
        mytargetIbaConfigurator.updateGDPR(appServices, isIba(), getAdNetworkName());
        // A new listener is created for each load, so this adapter no longer references the
        // listener object from a previous request.
        mytargetListener = new MytargetListener();
        myTargetView = mytargetProxy.loadBannerAd(activity, appServices, mytargetIbaConfigurator, mytargetListener, mytargetPayloadData,
                mytargetPlacementData.getAppid(), isIba());
    }

    @Override
    protected View getAdView() {
        // Reports shown on every call, before the view is returned; the view is null if loadAd
        // never ran.
        invokeAdShown();
        return myTargetView;
    }

    @Override
    protected SampleAdapterFilterContext getFilterContext() {
        // Filters see how many fetches have run, the network name and the current request's ad
        // unit id.
        return new SampleAdapterFilterContext.Builder()
                .loadCount(numOfFetchCalls.get())
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }

    /**
     * Returns null before loadAd and after cleanup.
     */
    public MyTargetView.MyTargetViewListener getAdListener() {
        return mytargetListener;
    }

    private class MytargetListener implements MyTargetView.MyTargetViewListener {

        @Override
        public void onLoad(MyTargetView myTargetView) {
            LOGGER.debug("onLoad() - Invoked");
            invokeAdLoaded();
        }

        @Override
        public void onNoAd(String reason, MyTargetView myTargetView) {
            LOGGER.debug("onNoAd() - Invoked");
            // Any no-ad reason becomes a NO_FILL error that carries the reason text.
            invokeAdLoadFailed(errorMapper.mapError(null, reason));
        }

        @Override
        public void onShow(MyTargetView myTargetView) {
            LOGGER.debug("onShow() - Invoked");
            // The SDK's own impression event sends the shown callback, separately from the
            // invokeAdShown call in getAdView.
            invokeAdShownCallback();
        }

        @Override
        public void onClick(MyTargetView myTargetView) {
            LOGGER.debug("onClick() - Invoked");
            invokeAdClicked();
        }
    }
}
