/*
 * Banner adapter that loads ads through the Smaato SDK by way of a shared proxy. On each load it
 * initializes the proxy, applies consent, age and gender through the IBA configurator, and then
 * has the proxy create the banner view with a new listener. The listener forwards SDK events to
 * the base class, so load success, load failure, impression and click reach the dispatcher, while
 * a TTL expiry is only logged. getAdView reports the ad as shown and hands out the view, and
 * cleanup destroys it.
 */
package com.ixtenix.inventory.navidad.adapters.smaato;

import android.app.Activity;
import android.view.View;

import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.smaato.payload.SmaatoPayloadData;
import com.ixtenix.inventory.navidad.adapters.smaato.placements.SmaatoPlacementData;
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

import java.util.List;
import java.util.Map;

public class SmaatoBannerAdapter extends BannerBaseAdAdapter {

    /**
     * Parsed from the ext map at construction and read by the configurator to decide whether age
     * and gender may be shared.
     */
    private final SmaatoPayloadData smaatoPayloadData;
    private BannerView bannerView;
    private SmaatoListener smaatoListener;

    /**
     * Parsed from the placement map at construction and passed to the proxy when the banner is
     * requested.
     */
    private final SmaatoPlacementData smaatoPlacementData;
    private final SmaatoProxy smaatoProxy;
    private final SmaatoIbaConfigurator smaatoIbaConfigurator;
    private final SmaatoErrorMapper errorMapper;

    public SmaatoBannerAdapter(String adProviderId, String sdkId, boolean isIba,
                               int adAdapterLoadTimeOut, int bannerReloadInterval,
                               int bannerRefreshInterval,
                               List<AdapterFilter> filter, AppServices appServices,
                               TaskExecutorService taskExecutorService,
                               AdAdapterCallbackDispatcher callbackDispatcher,
                               Map<String, String> placementData, Map<String, Object> extData,
                               SmaatoProxy smaatoProxy, SmaatoIbaConfigurator smaatoIbaConfigurator,
                               double score) {
        super(adProviderId, sdkId, isIba, adAdapterLoadTimeOut, bannerReloadInterval,
                bannerRefreshInterval,
                filter, appServices, taskExecutorService, callbackDispatcher, score);
        // Util.parseMapToClass turns the raw string map into a typed object, so the adapter parses
        // its config only once.
        this.smaatoPlacementData = Util.parseMapToClass(placementData, SmaatoPlacementData.class);
        this.smaatoPayloadData = Util.parseMapToClass(extData, SmaatoPayloadData.class);
        this.smaatoProxy = smaatoProxy;
        this.smaatoIbaConfigurator = smaatoIbaConfigurator;
        this.errorMapper = new SmaatoErrorMapper();
    }

    @Override
    protected View getAdView() {
        // Reports the shown state on every call, while the impression itself is reported
        // separately from onAdImpression.
        invokeAdShown();
        return bannerView;
    }

    @Override
    public void loadAd(Activity activity) {
        // The base class handles its part of the load first, and only then does Smaato-specific
        // setup begin.
        super.loadAd(activity);
        smaatoProxy.init(activity);
        // Consent and targeting are set before the banner is requested, so the request uses this
        // load's age, gender and jurisdiction settings.
        smaatoIbaConfigurator
                .updateGDPR(activity, smaatoPayloadData, appServices, smaatoProxy, isIba(),
                        getAdNetworkName());
        // A new listener is made for each load and kept in a field, so getAdListener returns the
        // one attached to the current banner.
        smaatoListener = new SmaatoListener();
        bannerView = smaatoProxy
                .loadBannerAd(activity, smaatoListener, smaatoPlacementData);
    }

    @Override
    protected void cleanupAdapter() {
        // The view is set to null after destroy, so a second cleanup skips the destroy call.
        if(bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        smaatoListener = null;
    }

    @Override
    protected SampleAdapterFilterContext getFilterContext() {
        // The load count comes from the base class's fetch counter, and the ad unit id comes from
        // the request context, which must be set by this point.
        return new SampleAdapterFilterContext.Builder()
                .loadCount(numOfFetchCalls.get())
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .build();
    }

    public BannerView.EventListener getAdListener() {
        return smaatoListener;
    }

    private class SmaatoListener implements BannerView.EventListener {

        @Override
        public void onAdLoaded(BannerView bannerView) {
            LOGGER.debug("onAdLoaded() - Invoked");
            invokeAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(BannerView bannerView,
                                     BannerError bannerError) {
            LOGGER.debug("onAdFailedToLoad(errorCode - {}) - Invoked", bannerError.name());
            // Passes the enum's name as the code, so the mapper's valueOf finds the same
            // BannerError constant again.
            invokeAdLoadFailed(errorMapper.mapError(bannerError.name(), bannerError.toString()));
        }

        @Override
        public void onAdImpression(BannerView bannerView) {
            LOGGER.debug("onAdImpression() - Invoked");
            invokeAdShownCallback();
        }

        @Override
        public void onAdClicked(BannerView bannerView) {
            LOGGER.debug("onAdClicked() - Invoked");
            invokeAdClicked();
        }

        @Override
        public void onAdTTLExpired(BannerView bannerView) {
            // Only logged, and no state changes or callbacks follow.
            LOGGER.debug("onAdTTLExpired() - Invoked");
        }
    }
}
