/*
 * Bridges the Audience Network interstitial SDK to the InterstitialBaseAdAdapter lifecycle. loadAd
 * asks the shared FacebookProxy to create and load an InterstitialAd, passing this object both as
 * the SDK init listener and as the ad listener. The SDK's load, display, click, dismiss and error
 * events therefore come back through the callbacks below, which forward them to the base class's
 * invoke methods. The interstitialAd field is the state these calls share: loadAd replaces it,
 * showAd reads it, and cleanupAdapter destroys and clears it.
 */
package com.ixtenix.inventory.navidad.adapters.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.facebook.data.FacebookPayloadData;
import com.ixtenix.inventory.navidad.adapters.facebook.data.FacebookPlacementData;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class FacebookInterstitialAdapter extends InterstitialBaseAdAdapter implements InterstitialAdListener, AudienceNetworkAds.InitListener {

    /**
     * Ad created by the last loadAd; it is null before the first load and after cleanupAdapter,
     * and the proxy's null-safe checks treat null as not loaded.
     */
    protected InterstitialAd interstitialAd;
    protected final FacebookProxy facebookProxy;
    protected FacebookPlacementData adapterPlacements;
    protected FacebookPayloadData adapterPayload;
    protected final FacebookErrorMapper errorMapper;

    public FacebookInterstitialAdapter(final String adapterId,
                                       final String adapterName,
                                       final boolean enabledToLoadAds,
                                       final int priority,
                                       final Map<String, String> adapterPlacements,
                                       final Map<String, Object> adapterPayload,
                                       final List<AdapterFilter> filters,
                                       final AppServices appServices,
                                       final TaskExecutorService taskExecutorService,
                                       final AdAdapterCallbackDispatcher adAdapterCallbackDispatcher,
                                       final FacebookProxy facebookProxy,
                                       final double sessionCapPerDayPerLifecycle) {
        super(adapterId, adapterName, enabledToLoadAds, priority, filters, appServices,
                taskExecutorService, adAdapterCallbackDispatcher, sessionCapPerDayPerLifecycle);

        this.facebookProxy = facebookProxy;

        // Placement and payload settings are built from the raw config maps through
        // Util.parseMapToClass; getPlacement() on the placement object supplies the id passed to
        // the SDK on every load.
        this.adapterPlacements = Util.parseMapToClass(adapterPlacements, FacebookPlacementData.class);
        this.adapterPayload = Util.parseMapToClass(adapterPayload, FacebookPayloadData.class);
        this.errorMapper = new FacebookErrorMapper();
    }

    @Override
    public void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Invoked");

        // Destroying releases the SDK ad, and nulling the field afterwards makes a later showAd
        // report AD_NOT_READY instead of touching a destroyed ad.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void loadAd(Activity currentActivity) {
        LOGGER.debug("loadAd() - Entry");

        // The returned ad is not ready yet, because the load is asynchronous and its outcome
        // arrives later through onAdLoaded or onError. Each call replaces the field with a new ad
        // object.
        interstitialAd = facebookProxy.loadInterstitialAd(currentActivity, adapterPlacements.getPlacement(), this, this);

        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    protected void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");

        // False both when no ad was ever created and when the SDK has not finished loading it.
        if (facebookProxy.isInterstitialLoaded(interstitialAd)) {

            // The adapter's shown event is raised before the SDK is asked to display, and the
            // boolean from showInterstitialAd is not checked; onInterstitialDisplayed raises the
            // separate shown callback later.
            invokeAdShown();

            facebookProxy.showInterstitialAd(interstitialAd);
        } else {
            invokeAdShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY, "Facebook not ready to show interstitial ad."));
        }

        LOGGER.debug("showAd() - Exit");
    }

    // InterstitialAdListener

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        LOGGER.debug("onInterstitialDisplayed() - Invoked");
        invokeAdShownCallback();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        LOGGER.debug("onInterstitialDismissed() - Invoked");
        // Dismissal is reported with true, the same value the rewarded adapter passes when its
        // video closes.
        invokeAdDismissed(true);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        LOGGER.debug("onError() - Invoked");

        LOGGER.debug("facebook load failed: {}, message = {}", adError.getErrorCode(), adError.getErrorMessage());

        // The numeric SDK code is turned into a string by concatenation, so code 1001 becomes
        // "1001", and FacebookErrorMapper maps it together with the message to the error reported
        // as a load failure.
        invokeAdLoadFailed(errorMapper.mapError("" + adError.getErrorCode(), adError.getErrorMessage()));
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
        // Impressions are only logged here; the shown callback comes from onInterstitialDisplayed
        // instead.
        LOGGER.debug("onLoggingImpression() - Invoked");

        // Ad impression logged callback
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        LOGGER.debug("onInitialized() - Invoked");

        // The init result is only logged; the adapter keeps no init state and changes no flow when
        // initialization fails.
        LOGGER.debug("Facebook initiated: {}, message = {}", initResult.isSuccess(), initResult.getMessage());
    }
}
