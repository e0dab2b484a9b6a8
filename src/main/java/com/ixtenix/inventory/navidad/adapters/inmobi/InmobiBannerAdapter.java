/*
 * Runs InMobi banner ads through InmobiProxy on behalf of the shared banner base adapter. The
 * constructor turns the placement and payload maps into typed objects. setup initialises the proxy
 * with the activity and placement. loadAd checks that the SDK is initialised, applies consent and
 * IBA settings, and then requests a banner with a new listener. The listener forwards SDK
 * callbacks to the base class's invoke methods. getAdView hands out the loaded banner, and
 * cleanupAdapter destroys it.
 */
package com.ixtenix.inventory.navidad.adapters.inmobi;

import android.app.Activity;
import android.view.View;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.inmobi.payload.InmobiPayloadData;
import com.ixtenix.inventory.navidad.adapters.inmobi.placements.InmobiPlacementData;
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class InmobiBannerAdapter extends BannerBaseAdAdapter {

    /**
     * Replaced on each load that reaches the proxy, and cleared by cleanupAdapter.
     */
    private InMobiBanner banner;
    /**
     * Created together with each banner request and cleared together with the banner.
     */
    private InmobiListener listener;
    private final InmobiPlacementData placementData;
    private final InmobiPayloadData payloadData;
    private final InmobiProxy proxy;
    private final InmobiIbaConfigurator ibaConfigurator;
    private final InmobiErrorMapper errorMapper;

    public InmobiBannerAdapter(String providerId,
                               String sdkId,
                               boolean iba,
                               int adapterLoadTimeoutSecs,
                               int bannerReloadIntervalSec,
                               int bannerRefreshIntervalSec,
                               List<AdapterFilter> adapterFilters,
                               AppServices services,
                               TaskExecutorService dispatcher,
                               AdAdapterCallbackDispatcher callbackDispatcher,
                               Map<String, String> placementData,
                               Map<String, Object> payloadData,
                               InmobiProxy proxy,
                               InmobiIbaConfigurator ibaConfigurator,
                               double score) {
        super(providerId, sdkId, iba, adapterLoadTimeoutSecs, bannerReloadIntervalSec,
                bannerRefreshIntervalSec, adapterFilters, services, dispatcher, callbackDispatcher, score);
        // The typed placement is used by both proxy.init and proxy.loadBannerAd.
        this.placementData = Util.parseMapToClass(placementData, InmobiPlacementData.class);
        // The typed payload decides, in the configurator, whether age and gender may be sent.
        this.payloadData = Util.parseMapToClass(payloadData, InmobiPayloadData.class);
        this.proxy = proxy;
        this.ibaConfigurator = ibaConfigurator;
        this.errorMapper = new InmobiErrorMapper();
    }

    @Override
    public void setup(Activity currentActivity) {
        LOGGER.debug("setup() - Entry");
        super.setup(currentActivity);
        // Runs after super.setup, so base setup is done before the proxy sees the activity and
        // placement.
        proxy.init(currentActivity, placementData);
        LOGGER.debug("setup() - Exit");
    }

    @Override
    public void loadAd(Activity currentActivity) {
        LOGGER.debug("loadAd() - Entry");
        super.loadAd(currentActivity);
        // If the proxy does not report the SDK as initialised, the load fails at once instead of
        // waiting for the load timeout.
        if (proxy.isSdkInitialised()) {
            // Consent is pushed into the global SDK state before every request, using this
            // adapter's IBA flag and payload.
            ibaConfigurator.updateGDPR(appServices, isIba(), getAdNetworkName(), payloadData);
            listener = new InmobiListener();
            // The result can arrive later through the listener. The returned banner is what
            // getAdView hands out.
            banner = proxy.loadBannerAd(currentActivity, placementData, listener);

        } else {
            // The INTERNAL_ERROR name goes through the mapper and becomes SDK_INTERNAL_ERROR,
            // carrying the given message.
            invokeAdLoadFailed(errorMapper.mapError(
                    InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR.name(),
                    "InMobi SDK not initialized."));
        }
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected View getAdView() {
        LOGGER.debug("getAdView() - Entry");
        // Reports the ad as shown on every call. The banner returned may be null if no banner
        // request was made or cleanup has run.
        invokeAdShown();
        LOGGER.debug("getAdView() - Exit");
        return banner;
    }

    @Override
    protected void cleanupAdapter() {
        // The null check covers cleanup when no banner was ever requested.
        if (banner != null) {
            banner.destroy();
        }
        banner = null;
        listener = null;
    }

    @Override
    protected SampleAdapterFilterContext getFilterContext() {
        // The IBA status comes from the shared configurator, so it reflects the last updateGDPR
        // call made by any InMobi adapter.
        return new SampleAdapterFilterContext.Builder()
                .loadCount(numOfFetchCalls.get())
                .adapterIbaStatus(ibaConfigurator.getIbaStatus())
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }


    /**
     * A non-static inner class, so its callbacks can reach this adapter's invoke methods and error
     * mapper.
     */
    private class InmobiListener extends BannerAdEventListener {

        @Override
        public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
            LOGGER.debug("onAdLoadSucceeded() - Invoked");
            invokeAdLoaded();
        }

        @Override
        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus status) {
            LOGGER.debug("onAdLoadFailed() - Invoked");
            // A NO_ERROR status is not reported as a failure, so no failure callback fires for it.
            if (!status.getStatusCode().equals(InMobiAdRequestStatus.StatusCode.NO_ERROR)) {
                invokeAdLoadFailed(errorMapper.mapError(status.getStatusCode().name(), status.getMessage()));
            }
        }

        @Override
        public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> params) {
            LOGGER.debug("onAdClicked() - Invoked");
            invokeAdClicked();
        }

        @Override
        public void onAdDisplayed(InMobiBanner inMobiBanner) {
            LOGGER.debug("onAdDisplayed() - Invoked");
            // Uses invokeAdShownCallback, which is separate from the invokeAdShown called in
            // getAdView.
            invokeAdShownCallback();
        }

        @Override
        public void onAdDismissed(InMobiBanner inMobiBanner) {
            LOGGER.debug("onAdDismissed() - Invoked");
            // Passes false to invokeAdDismissed for every banner dismissal.
            invokeAdDismissed(false);
        }

        @Override
        public void onUserLeftApplication(InMobiBanner inMobiBanner) {
            LOGGER.debug("onUserLeftApplication() - Invoked");
            //Ignored
        }

        @Override
        public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> rewards) {
            LOGGER.debug("onRewardsUnlocked() - Invoked");
            //Ignored
        }
    }
}
