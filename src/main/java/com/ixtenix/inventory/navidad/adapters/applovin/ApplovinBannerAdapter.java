/*
 * Serves AppLovin banners through the shared banner base class. loadAd applies the consent
 * settings, runs the base load, then asks the proxy for an ad view with this object registered as
 * load, display and click listener. AppLovin callbacks become base-class events: a received ad is
 * rendered into the stored view and reported loaded, a failure code is mapped to an
 * AdRequestError, and display, hide and click are forwarded. getAdView reports a show when the
 * proxy says the view is ready, and cleanupAdapter destroys the view.
 */
package com.ixtenix.inventory.navidad.adapters.applovin;

import android.app.Activity;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.applovin.payloads.ApplovinPayloadData;
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData;
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class ApplovinBannerAdapter extends BannerBaseAdAdapter implements AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdLoadListener {

    /**
     * loadAd tolerates a null proxy by logging and skipping the request.
     */
    private final ApplovinProxy applovinProxy;
    private final ApplovinIbaConfigurator applovinIba;
    private final ApplovinPlacementData adapterPlacements;
    private final ApplovinPayloadData adapterPayload;
    private final ApplovinErrorMapper errorMapper;
    /**
     * Assigned by loadAd from the proxy and set back to null by cleanupAdapter, so it is null
     * before the first load and after cleanup.
     */
    private AppLovinAdView bannerAdView;

    public ApplovinBannerAdapter(String adProviderId, String sdkId, boolean iba, int adapterLoadTimeoutSecs, int bannerReloadIntervalSecs,
                                 int bannerRefreshIntervalSecs, Map<String, String> placement, Map<String, Object> ext,
                                 List<AdapterFilter> adapterFilters, AppServices appServices, TaskExecutorService serviceExecutor,
                                 AdAdapterCallbackDispatcher callbackDispatcher, ApplovinProxy applovinProxy, ApplovinIbaConfigurator applovinIbaConfigurator,
                                 double score) {
        super(adProviderId, sdkId, iba, adapterLoadTimeoutSecs, bannerReloadIntervalSecs, bannerRefreshIntervalSecs,
                adapterFilters, appServices, serviceExecutor, callbackDispatcher, score);
        this.applovinProxy = applovinProxy;
        this.applovinIba = applovinIbaConfigurator;
        // The sdk key and zone id used by loadAd come from the placement map; the max cap used in
        // the filter context comes from the ext map.
        this.adapterPlacements = Util.parseMapToClass(placement, ApplovinPlacementData.class);
        this.adapterPayload = Util.parseMapToClass(ext, ApplovinPayloadData.class);
        errorMapper = new ApplovinErrorMapper();
    }

    @Override
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // Consent is applied before the base load and the network request. The configurator acts
        // only on its first call, so later adapters' iba flags do not change the settings.
        applovinIba.setGdpr(isIba(), activity, appServices);
        super.loadAd(activity);
        if (applovinProxy != null) {
            // The same object is passed three times, once for each listener role.
            bannerAdView = applovinProxy.loadBannerAd(activity, adapterPlacements.getSdkKey(), adapterPlacements.getZoneId(), this, this, this);
        } else {
            LOGGER.debug("Adapter had no proxy set");
        }
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    public void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Invoked");
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
    }

    @Override
    protected View getAdView() {
        LOGGER.debug("getAdView() - Entry");
        // The shown event fires only when the proxy reports the view ready, but the view is
        // returned either way and can be null before a load or after cleanup.
        if (applovinProxy.isBannerReady(bannerAdView)) {
            invokeAdShown();
        }
        LOGGER.debug("getAdView() - Exit");
        return bannerAdView;
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        LOGGER.debug("adDisplayed() - Invoked");
        invokeAdShownCallback();
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        LOGGER.debug("adHidden() - Invoked");
        invokeAdDismissed(false);
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        LOGGER.debug("adReceived() - Invoked");
        // The ad is rendered into the view created in loadAd before the load is reported, so the
        // view has content when getAdView returns it.
        applovinProxy.bannerRenderAd(bannerAdView, appLovinAd);
        invokeAdLoaded();
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        LOGGER.debug("failedToReceiveAd(Error - {}) - Invoked", errorCode);
        // Reports the failure while holding the adapter's own lock.
        synchronized (ApplovinBannerAdapter.this) {
            String errorString = Integer.toString(errorCode);
            // The integer code serves as both code and message; for example, 204 becomes NO_FILL
            // with the message "204".
            invokeAdLoadFailed(errorMapper.mapError(errorString, errorString));
        }
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        LOGGER.debug("adClicked() - Invoked");
        invokeAdClicked();
    }

    /**
     * Returns 0 when the ext map produced no payload.
     */
    public int getAdAdapterMaxCap() {
        if (adapterPayload != null) {
            return adapterPayload.getMaxCap();
        }
        return 0;
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // Snapshot for the adapter filters: the current fetch count, the payload max cap, the
        // network and ad unit names, the stored-ad count, and a storage cap fixed at one.
        return new SampleAdapterFilterContext.Builder()
                .loadCount(numOfFetchCalls.get())
                .maxCap(getAdAdapterMaxCap())
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .storageCount(getStorageCount())
                .storageCap(1)
                .build();
    }
}
