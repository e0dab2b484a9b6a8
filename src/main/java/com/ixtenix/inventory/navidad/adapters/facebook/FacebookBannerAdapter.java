/*
 * Loads and displays a single banner through the Audience Network SDK by way of FacebookProxy, and
 * turns SDK callbacks into the base adapter's load, load-failure, click and shown events. The
 * constructor converts the placement and payload maps into typed data objects that are read at
 * load time. loadAd runs the overridable internalAdapterLoadAd step first and continues into the
 * base loadAd only when that step returns true. The AdView produced by the load is kept in a
 * field: getAdView returns it and cleanupAdapter destroys it. SDK error codes are classified by
 * FacebookErrorMapper before being reported.
 */
package com.ixtenix.inventory.navidad.adapters.facebook;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.core.BannerAdSizes;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.facebook.data.FacebookPayloadData;
import com.ixtenix.inventory.navidad.adapters.facebook.data.FacebookPlacementData;
import com.ixtenix.inventory.navidad.ads.banners.BannerBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.adapters.filters.context.SampleAdapterFilterContext;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class FacebookBannerAdapter extends BannerBaseAdAdapter implements AdListener, AudienceNetworkAds.InitListener {

    protected final FacebookProxy facebookProxy;
    protected final FacebookErrorMapper errorMapper;
    /**
     * Holds the view from the most recent load. Each load replaces it, getAdView returns it, and
     * cleanupAdapter destroys it and sets it to null.
     */
    protected AdView adView;
    protected FacebookPayloadData adapterPayload;
    protected FacebookPlacementData adapterPlacements;


    public FacebookBannerAdapter(String adProviderId, String adNetworkName, boolean autocacheable, int priority, int provisionCount, int bannerRefreshInterval,
                                 Map<String, String> placements, Map<String, Object> payload, List<AdapterFilter> filters, AppServices appServices, TaskExecutorService taskExecutor,
                                 AdAdapterCallbackDispatcher callbackDispatcher, FacebookProxy facebookProxy, double bid) {
        super(adProviderId, adNetworkName, autocacheable, priority, provisionCount, bannerRefreshInterval, filters, appServices, taskExecutor, callbackDispatcher, bid);
        this.facebookProxy = facebookProxy;
        // The maps are converted once, here. The placement value is read on every load, and the
        // payload is read by the bidding subclasses for their price threshold.
        this.adapterPlacements = Util.parseMapToClass(placements, FacebookPlacementData.class);
        this.adapterPayload = Util.parseMapToClass(payload, FacebookPayloadData.class);
        this.errorMapper = new FacebookErrorMapper();
    }

    /**
     * Should provide ad view
     *
     * @return Ad {@link View}
     */
    @Override
    protected View getAdView() {
        LOGGER.debug("getAd() - Entry");
        // Every call reports the ad as shown before returning the view. The view is null if no
        // load has run yet or if cleanupAdapter ran after the last load.
        invokeAdShown();
        LOGGER.debug("getAd() - Exit");
        return adView;
    }

    @Override
    public BannerAdSizes getBannerAdSize(Context context) {
        // Smart sizing is chosen whenever the app context enables it; otherwise the base class
        // decides. Either way, the load request below still asks the SDK for BANNER_HEIGHT_50.
        if (appServices.getAppContextService().isSmartBannerEnabled()) {
            return BannerAdSizes.SMART;
        } else {
            return super.getBannerAdSize(context);
        }
    }

    @Override
    public void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Invoked");
        // The null check makes a repeated cleanup do nothing. Setting the field to null keeps
        // getAdView from handing out a destroyed view.
        if(null != adView) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public SampleAdapterFilterContext getFilterContext() {
        // The storage cap is fixed at 1 for every filter evaluation, whatever getStorageCount
        // reports.
        return new SampleAdapterFilterContext.Builder()
                .loadCount(numOfFetchCalls.get())
                .networkName(getAdNetworkName())
                .adUnit(getRequestContext().getAdUnit().getId())
                .storageCount(getStorageCount())
                .storageCap(1)
                .build();
    }

    @Override
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // The base loadAd runs only when the internal step returns true. This class always returns
        // true, but the bidding subclass returns false after it has already reported a load
        // failure, so no base load work follows that failure.
        if(internalAdapterLoadAd(activity)) {
            super.loadAd(activity);
        }
        LOGGER.debug("loadAd() - Exit");
    }

    protected boolean internalAdapterLoadAd(Activity activity) {
        // The adapter is passed twice. Because it implements both AdListener and InitListener, the
        // proxy can route load and init callbacks back to the methods below.
        adView = facebookProxy.loadBannerAd(activity,
                adapterPlacements.getPlacement(),
                AdSize.BANNER_HEIGHT_50,
                this,
                this);
        return true;
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        LOGGER.debug("onInitialized() - Invoked");
        LOGGER.debug("Facebook initiated: {}, message = {}", initResult.isSuccess(), initResult.getMessage());
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        LOGGER.debug("onError() - Invoked");
        LOGGER.debug("facebook load failed: {}, message = {}", adError.getErrorCode(), adError.getErrorMessage());
        // The int code is turned into a string by concatenation and parsed back by the mapper. For
        // example, code 1000 becomes "1000", which maps to SDK_NETWORK_ERROR.
        invokeAdLoadFailed(errorMapper.mapError(adError.getErrorCode() + "", adError.getErrorMessage()));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        LOGGER.debug("onAdLoaded() - Invoked");
        invokeAdLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        LOGGER.debug("onAdClicked() - Invoked");
        invokeAdClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // This only logs. The shown event comes from getAdView, not from this callback.
        LOGGER.debug("onLoggingImpression() - Invoked");
    }

}
