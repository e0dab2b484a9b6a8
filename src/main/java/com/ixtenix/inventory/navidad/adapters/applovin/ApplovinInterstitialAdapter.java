/*
 * Loads and shows AppLovin interstitials for the shared interstitial base class. loadAd applies
 * consent and asks the proxy to load with this object as load listener, and the received ad is
 * kept in appLovinAd, guarded by synchronizing on the adapter. showAd reports AD_NOT_READY while
 * no ad is held; otherwise it asks the proxy to show the ad with this object in all four listener
 * roles. The held ad is cleared when it is displayed or hidden, when a load fails, and on cleanup,
 * so another load is needed after each display.
 */
package com.ixtenix.inventory.navidad.adapters.applovin;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.applovin.payloads.ApplovinPayloadData;
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData;
import com.ixtenix.inventory.navidad.ads.interstitials.InterstitialBaseAdAdapter;
import com.ixtenix.inventory.navidad.core.adapters.dispatcher.AdAdapterCallbackDispatcher;
import com.ixtenix.inventory.navidad.core.adapters.filters.AdapterFilter;
import com.ixtenix.inventory.navidad.core.common.TaskExecutorService;

import java.util.List;
import java.util.Map;

public class ApplovinInterstitialAdapter extends InterstitialBaseAdAdapter implements AppLovinAdLoadListener,
        AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdVideoPlaybackListener {

    private final ApplovinProxy applovinProxy;
    private final ApplovinIbaConfigurator applovinIba;
    private final ApplovinPlacementData adapterPlacements;
    private final ApplovinPayloadData adapterPayload;
    private final ApplovinErrorMapper errorMapper;
    /**
     * Set only by adReceived and cleared by the display, hide, failure and cleanup paths; showAd
     * treats null as not ready.
     */
    private AppLovinAd appLovinAd;

    public ApplovinInterstitialAdapter(String adProviderId, String sdkId, boolean iba, int adapterLoadTimeoutSecs,
                                       Map<String, String> placement, Map<String, Object> ext,
                                       List<AdapterFilter> adapterFilters, AppServices appServices,
                                       TaskExecutorService serviceExecutor, AdAdapterCallbackDispatcher callbackDispatcher,
                                       ApplovinProxy applovinProxy, ApplovinIbaConfigurator applovinIbaConfigurator, double score) {
        super(adProviderId, sdkId, iba, adapterLoadTimeoutSecs, adapterFilters, appServices, serviceExecutor, callbackDispatcher, score);
        this.applovinProxy = applovinProxy;
        this.applovinIba = applovinIbaConfigurator;
        this.adapterPlacements = Util.parseMapToClass(placement, ApplovinPlacementData.class);
        this.adapterPayload = Util.parseMapToClass(ext, ApplovinPayloadData.class);
        errorMapper = new ApplovinErrorMapper();
    }

    @Override
    public void loadAd(Activity activity) {
        LOGGER.debug("loadAd() - Entry");
        // Consent goes first; it takes effect only on the configurator's first call for the whole
        // process.
        applovinIba.setGdpr(isIba(), activity, appServices);
        if (applovinProxy != null) {
            applovinProxy.loadInterstitialAd(activity, adapterPlacements.getSdkKey(), adapterPlacements.getZoneId(), this);
        } else {
            LOGGER.debug("Adapter had no proxy set");
        }
        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    public void showAd(Activity activity) {
        LOGGER.debug("showAd() - Entry");
        // Uses the same lock as the callbacks that set and clear the held ad, so the readiness
        // check sees their latest write.
        synchronized (ApplovinInterstitialAdapter.this) {
            if (appLovinAd == null) {
                invokeAdShowFailed(new AdShowError(
                        AdAdapterShowErrors.AD_NOT_READY, "Applovin not ready to show interstital ad."));
                LOGGER.debug("showAd() - Exit");
                return;
            }
        }
        // A true result reports the ad as shown; a false result reports a show failure with the
        // OTHER category.
        if (applovinProxy.showInterstitialAd(activity, appLovinAd, adapterPlacements.getSdkKey(), this, this, this, this)) {
            invokeAdShown();
        } else {
            LOGGER.debug("AppLovinAd is null");
            invokeAdShowFailed(new AdShowError(
                    AdAdapterShowErrors.OTHER, "Applovin interstital ad not set."));
        }
        LOGGER.debug("showAd() - Exit");
    }

    @Override
    public void cleanupAdapter() {
        LOGGER.debug("cleanupAdapter() - Invoked");
        // Dropping the ad makes a later showAd report AD_NOT_READY until the next adReceived.
        appLovinAd = null;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        LOGGER.debug("adReceived() - Invoked");
        synchronized (ApplovinInterstitialAdapter.this) {
            // The assignment is locked, but the load is reported outside the lock.
            this.appLovinAd = appLovinAd;
        }
        invokeAdLoaded();
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        LOGGER.debug("failedToReceiveAd() - Invoked");
        synchronized (ApplovinInterstitialAdapter.this) {
            // A failed load clears any ad held from before, so showAd then reports not ready.
            appLovinAd = null;
        }
        String errorString = Integer.toString(errorCode);
        // The integer code serves as both code and message, mapped the same way as in the banner
        // adapter.
        invokeAdLoadFailed(errorMapper.mapError(errorString, errorString));
    }

    /**
     * The playback callbacks only log; they exist because this adapter is passed to the proxy as
     * the video playback listener.
     */
    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
        LOGGER.debug("videoPlaybackBegan() - Invoked");
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
        LOGGER.debug("videoPlaybackEnded() - Invoked");
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        LOGGER.debug("adClicked() - Invoked");
        invokeAdClicked();
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        LOGGER.debug("adDisplayed() - Invoked");
        // The shown callback comes first, and then the ad is cleared so the same ad cannot be
        // passed to showAd again.
        invokeAdShownCallback();
        synchronized (ApplovinInterstitialAdapter.this) {
            this.appLovinAd = null;
        }
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        LOGGER.debug("adHidden() - Invoked");
        synchronized (ApplovinInterstitialAdapter.this) {
            this.appLovinAd = null;
        }
        // Dismissal is reported with true here, where the banner adapter passes false.
        invokeAdDismissed(true);
    }
}
