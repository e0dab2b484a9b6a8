/*
 * Wraps a Chartboost interstitial as a FullpageAdProviderProxy. load checks the parsed placement
 * data, starts the SDK through ChartboostProxy, registers a ChartboostDelegate under the chosen
 * location and asks the proxy to cache an interstitial there; the result arrives later through
 * that delegate. show asks the proxy whether an interstitial is cached at the location, then
 * either shows it or reports AD_NOT_READY. clean unregisters the delegate under the same location.
 * The delegate turns SDK events into AdProviderProxyCallback calls, and ChartboostErrorMapper
 * classifies failures. load must run before show, which uses the callback that load stores.
 */
package com.ixtenix.inventory.navidad.adapters.chartboost;

import android.app.Activity;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.FullpageAdProviderProxy;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.chartboost.placements.ChartboostPlacementData;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ChartboostInterstitialAdapter
    implements FullpageAdProviderProxy {

    private final ChartboostPlacementData adapterPlacements;
    private final ChartboostProxy chartboostProxy;
    private final JurisdictionZones jurisdictionZone;
    /**
     * Starts as "Game Screen", and load replaces it with a non-empty configured location. show,
     * clean and the delegate registration all key on it.
     */
    private String location;
    private final ChartboostErrorMapper errorMapper;
    private final boolean isIba;

    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * Rebuilt by each load that passes placement validation.
     */
    private ChartboostDelegate interstitialChartboostDelegate;
    private AdProviderProxyCallback adProviderProxyCallback;
    /**
     * Marks that the current load has cached an interstitial. It limits adLoaded to one call per
     * load and tells didFailToLoadInterstitial whether a failure belongs to loading or to showing.
     * Only load resets it.
     */
    private AtomicBoolean interstitialLoaded = new AtomicBoolean(false);

    public ChartboostInterstitialAdapter(Map<String, String> configParams,
                                         Map<String, Object> inventoryExtras,
                                         boolean isIba,
                                         ChartboostProxy chartboostProxy,
                                         AppServices appServices) {
        this.chartboostProxy = chartboostProxy;
        this.location = "Game Screen";
        adapterPlacements = Util.parseMapToClass(configParams, ChartboostPlacementData.class);

        jurisdictionZone = appServices.getLegislationService().getJurisdiction();

        errorMapper = new ChartboostErrorMapper();
        this.isIba = isIba;
    }

    @Override
    public void setup(Activity activity) {
        Logger logger = LOGGER;
        logger.debug("setup() - Entry");

        logger.debug("setup() - Exit");
    }

    @Override
    public void load(Activity activity, AdProviderProxyCallback callback) {
        Logger logger = LOGGER;
        logger.debug("loadAd() - Entry");

        this.adProviderProxyCallback = callback;
        // Cleared first so the delegate treats failures of this load as load failures until a
        // cache succeeds.
        interstitialLoaded.set(false);

        // Invalid placements fail the load before the SDK is touched; INTERNAL maps to
        // SDK_INTERNAL_ERROR.
        if (!chartboostProxy.arePlacementsValid(adapterPlacements)) {
            adProviderProxyCallback.adLoadFailed(errorMapper
                    .mapError(CBError.CBImpressionError.INTERNAL.name(), "Invalid request was sent"));
            logger.debug("loadAd() - Exit");
            return;
        }
        interstitialChartboostDelegate = initInterstitialChartboostDelegate();
        chartboostProxy.initSdk(activity, adapterPlacements, jurisdictionZone, isIba);

        // Example: a configured location "Level End" replaces "Game Screen", while a null or empty
        // one leaves the current value.
        String configPlacement = adapterPlacements.getLocation();
        if (configPlacement != null && configPlacement.length() > 0) {
            location = configPlacement;
        }
        // Registered before cacheInterstitial is called, under the same location that clean
        // removes it with. Load ends without a result; didCacheInterstitial or
        // didFailToLoadInterstitial reports it later.
        chartboostProxy.addInterstitialChartboostDelegate(location, interstitialChartboostDelegate);
        chartboostProxy.cacheInterstitial(location);

        logger.debug("loadAd() - Exit");
    }

    @Override
    public void clean() {
        Logger logger = LOGGER;
        logger.debug("clean() - Invoked");

        // Only unregisters the delegate, and interstitialLoaded keeps its value until the next
        // load. The delegate is still null if no load passed validation.
        chartboostProxy.removeInterstitialChartboostDelegate(location, interstitialChartboostDelegate);
    }

    @Override
    public void show(Activity activity) {
        Logger logger = LOGGER;
        logger.debug("showAd() - Entry");

        // adShown is reported before showInterstitial is called; the impression comes later
        // through didDisplayInterstitial.
        if (chartboostProxy.hasInterstitial(location)) {
            adProviderProxyCallback.adShown();
            chartboostProxy.showInterstitial(location);
        } else {
            adProviderProxyCallback.adShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY,
                    "Chartboost interstitial is not ready or cached."));
        }

        logger.debug("showAd() - Exit");
    }

    private ChartboostDelegate initInterstitialChartboostDelegate() {
        return new ChartboostDelegate() {

            // Both interstitial should-hooks return true, so requesting and displaying are never
            // blocked here, while the more-apps hooks below return false.
            @Override
            public boolean shouldRequestInterstitial(String location) {
                LOGGER.debug("shouldRequestInterstitial() - Invoked");
                return true;
            }

            @Override
            public boolean shouldDisplayInterstitial(String location) {
                LOGGER.debug("shouldDisplayInterstitial() - Invoked");
                return true;
            }

            // Reports an impression for each display callback.
            @Override
            public void didDisplayInterstitial(String location) {
                LOGGER.debug("didDisplayInterstitial() - Invoked");
                adProviderProxyCallback.adImpression();
            }

            @Override
            public void didCacheInterstitial(String location) {
                LOGGER.debug("didCacheInterstitial() - Invoked");
                // getAndSet makes check and mark atomic, so only the first cache of a load reports
                // adLoaded.
                if (!interstitialLoaded.getAndSet(true)) {
                    adProviderProxyCallback.adLoaded();
                } else {
                    LOGGER.debug("Interstitial already loaded. Ignoring the second cacheCallback.");
                }
            }

            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                // After a successful cache, a failure is reported as a show failure through
                // mapShowError; before one, it is a load failure through mapError. Example:
                // NO_AD_FOUND before caching gives NO_FILL, and after caching it gives
                // AD_NOT_READY.
                if (interstitialLoaded.get()) {
                    LOGGER.debug(
                            "didFailToLoadInterstitial(location - {}, CBImpressionError - {}) - Invoked - ShowFailed",
                            location, error.name());
                    adProviderProxyCallback.adShowFailed(errorMapper
                            .mapShowError(error.name(), error.name()));
                } else {
                    LOGGER.debug(
                            "didFailToLoadInterstitial(location - {}, CBImpressionError - {}) - Invoked - LoadFailed",
                            location, error.name());
                    adProviderProxyCallback.adLoadFailed(errorMapper.mapError(error.name(),
                            error.name()));
                }
            }

            // Dismissal is what reports adClosed; didCloseInterstitial below only logs.
            @Override
            public void didDismissInterstitial(String location) {
                LOGGER.debug("didDismissInterstitial() - Invoked");
                adProviderProxyCallback.adClosed();
            }

            @Override
            public void didCloseInterstitial(String location) {
                LOGGER.debug("didCloseInterstitial() - Invoked");
            }

            @Override
            public void didClickInterstitial(String location) {
                LOGGER.debug("didClickInterstitial() - Invoked");
                adProviderProxyCallback.adClicked();
            }

            @Override
            public boolean shouldRequestMoreApps(String location) {
                LOGGER.debug("shouldRequestMoreApps() - Invoked");
                return false;
            }

            @Override
            public boolean shouldDisplayMoreApps(String location) {
                LOGGER.debug("shouldDisplayMoreApps() - Invoked");
                return false;
            }

            // Click-recording failures are only logged and reach no callback.
            @Override
            public void didFailToRecordClick(String location, CBError.CBClickError error) {
                LOGGER.debug("didFailToRecordClick() - Invoked");
            }

        };
    }

    /**
     * Returns the delegate from the latest load that passed validation, or null before that.
     */
    public ChartboostDelegate getChartboostDelegate() {
        return interstitialChartboostDelegate;
    }
}
