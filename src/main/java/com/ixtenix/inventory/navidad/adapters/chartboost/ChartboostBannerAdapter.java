/*
 * Wraps a Chartboost banner as a BannerAdProviderProxy. load checks the parsed placement data,
 * starts the SDK through ChartboostProxy, inflates a container layout, creates the banner for the
 * chosen location, registers a listener and asks the proxy to cache the banner. The load result
 * arrives later through that listener, which turns cache, show and click events into
 * AdProviderProxyCallback calls and maps Chartboost error codes with ChartboostBannerErrorMapper.
 * show returns the container and reports whether a cached banner was shown. clean detaches the
 * banner and unregisters the listener under the same location string that load chose. load must
 * run before show, since show uses the callback that load stores.
 */
package com.ixtenix.inventory.navidad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.ChartboostBanner;
import com.chartboost.sdk.ChartboostBannerListener;
import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostClickError;
import com.chartboost.sdk.Events.ChartboostClickEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;
import com.chartboost.sdk.Model.CBError;
import com.ixtenix.inventory.api.adapter.AdProviderProxyCallback;
import com.ixtenix.inventory.api.adapter.BannerAdProviderProxy;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;
import com.ixtenix.inventory.api.configuration.Util;
import com.ixtenix.inventory.api.core.BannerAdSizes;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.chartboost.placements.ChartboostPlacementData;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ChartboostBannerAdapter implements BannerAdProviderProxy {

    private final ChartboostPlacementData adapterPlacements;
    private final ChartboostProxy chartboostProxy;
    /**
     * Location key for the banner and its listener registration. It starts as "Game Screen", and
     * load replaces it with the configured location when that is non-empty, so clean and the
     * listener's log lines use whatever the last load chose.
     */
    private String location;
    private final JurisdictionZones jurisdictionZone;
    private final ChartboostBannerErrorMapper errorMapper;
    private final boolean isIba;

    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");

    /**
     * Rebuilt by each load that passes placement validation; clean unregisters whichever one is
     * current.
     */
    private ChartboostBannerListener bannerChartboostDelegate;
    private AdProviderProxyCallback adProviderProxyCallback;
    /**
     * Container inflated by load; the banner is its child and show returns it, so it stays null
     * until a load gets past placement validation.
     */
    private ViewGroup rootLayout;
    private ChartboostBanner banner = null;
    /**
     * Set by the first successful cache event of a load so that adLoaded fires only once per load;
     * load resets it to false.
     */
    private AtomicBoolean bannerLoaded = new AtomicBoolean(false);

    public ChartboostBannerAdapter(Map<String, String> configParams,
                                   Map<String, Object> inventoryExtras,
                                   boolean isIba,
                                   ChartboostProxy chartboostProxy,
                                   AppServices appServices) {

        this.chartboostProxy = chartboostProxy;
        this.location = "Game Screen";

        adapterPlacements = Util.parseMapToClass(configParams, ChartboostPlacementData.class);
        jurisdictionZone = appServices.getLegislationService().getJurisdiction();
        errorMapper = new ChartboostBannerErrorMapper();
        this.isIba = isIba;
    }

    @Override
    public void setup(Activity activity) {
        Logger logger = LOGGER;
        logger.debug("setup() - Entry");

        logger.debug("setup() - Exit");
    }

    @Override
    public BannerAdSizes getBannerSize(Context ctx) {
        return BannerAdSizes.NORMAL;
    }

    @Override
    public void clean() {
        LOGGER.debug("clean() - Invoked");

        // load sets banner only after rootLayout, so a non-null banner means rootLayout is
        // non-null here.
        if (banner != null) {
            banner.detachBanner();
            rootLayout.removeView(banner);

            // Clearing the field makes a second clean skip the view teardown, and makes show
            // report AD_NOT_READY until the next load.
            banner = null;
        }

        // Runs even when no banner exists, passing the location and delegate fields as they stand;
        // the delegate is still null if no load got past validation.
        chartboostProxy.removeBannerChartboostDelegate(location, bannerChartboostDelegate);
    }

    @Override
    public void load(Activity activity, AdProviderProxyCallback callback) {
        Logger logger = LOGGER;
        logger.debug("loadAd() - Entry");

        this.adProviderProxyCallback = callback;
        // Reset before anything else so that a cache event from this load can report adLoaded
        // again.
        bannerLoaded.set(false);

        // Invalid placements stop the load before the SDK is touched; the INTERNAL name maps to
        // SDK_INTERNAL_ERROR in the error mapper.
        if (!chartboostProxy.arePlacementsValid(adapterPlacements)) {
            adProviderProxyCallback.adLoadFailed(errorMapper
                .mapError(CBError.CBImpressionError.INTERNAL.name(), "Invalid request was sent"));
            logger.debug("loadAd() - Exit");
            return;
        }

        // The listener must exist before createBanner, which receives it.
        bannerChartboostDelegate = initBannerChartboostDelegate();
        chartboostProxy.initSdk(activity, adapterPlacements, jurisdictionZone, isIba);

        // Inflated with a null parent, so the container is not attached to any view here; the
        // caller places the View that show returns.
        rootLayout = (ViewGroup) ((LayoutInflater) activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.chartboost_conainer, null);

        // Example: a configured location "Level End" replaces "Game Screen", while a null or empty
        // one keeps the previous value.
        String configPlacement = adapterPlacements.getLocation();
        if (configPlacement != null && configPlacement.length() > 0) {
            location = configPlacement;
        }
        banner = chartboostProxy.createBanner(activity, location, bannerChartboostDelegate);
        // A null banner fails the load at once, reported as an INTERNAL error.
        if (banner == null) {
            adProviderProxyCallback.adLoadFailed(errorMapper
                .mapError(CBError.CBImpressionError.INTERNAL.name(), "Banner could not be created"));
            logger.debug("loadAd() - Exit");
            return;
        }
        rootLayout.addView(banner);

        // Registered under the same location string that clean later removes it with, and before
        // cacheBanner is called. Load ends here without reporting success; adLoaded or
        // adLoadFailed comes later from onAdCached.
        chartboostProxy.addBannerChartboostDelegate(location, bannerChartboostDelegate);
        chartboostProxy.cacheBanner(banner);

        logger.debug("loadAd() - Exit");
    }

    @Override
    public View show() {
        Logger logger = LOGGER;
        logger.debug("getAdView() - Entry");

        // Only a banner whose isCached is true is shown. adShown is reported right after
        // banner.show, without waiting for onAdShown, which reports the impression or a show error
        // separately.
        if (banner != null && banner.isCached()) {
            banner.show();
            adProviderProxyCallback.adShown();
        } else {
            adProviderProxyCallback.adShowFailed(new AdShowError(AdAdapterShowErrors.AD_NOT_READY,
                "No Chartboost banner is ready or cached."));
        }

        logger.debug("getAdView() - Exit");

        // The container is returned in both branches, and it is null if no load got as far as
        // inflating it.
        return rootLayout;
    }

    /**
     * Each listener reads the adapter's callback and location fields at event time, so events that
     * arrive after a later load report to that load's callback.
     */
    private ChartboostBannerListener initBannerChartboostDelegate() {
        return new ChartboostBannerListener() {
            @Override
            public void onAdCached(ChartboostCacheEvent event,
                                   ChartboostCacheError error) {
                LOGGER.debug("onAdCached() - Invoked");
                // A failure reports adLoadFailed every time, even after an earlier success, and
                // leaves bannerLoaded unchanged.
                if (error != null) {
                    LOGGER.debug(
                        "onAdCached(location - {}, ChartboostCacheError - {}) - Invoked - LoadFailed",
                        location, error.code.name());
                    adProviderProxyCallback.adLoadFailed(errorMapper.mapError(error.code.name(),
                        error.code.name()));
                } else {
                    // getAndSet makes check and mark one atomic step: the first success of a load
                    // reports adLoaded, and any later ones are only logged.
                    if (!bannerLoaded.getAndSet(true)) {
                        adProviderProxyCallback.adLoaded();
                    } else {
                        LOGGER.debug(
                            "Banner already loaded. Ignoring the second cacheCallback.");
                    }
                }
            }

            @Override
            public void onAdShown(ChartboostShowEvent event,
                                  ChartboostShowError error) {
                LOGGER.debug("onAdShown() - Invoked");
                if (error != null) {
                    LOGGER.debug(
                        "onAdShown(location - {}, ChartboostShowError - {}) - Invoked - ShowFailed",
                        location, error.code.name());

                    // Example: the code NO_CACHED_AD maps to AD_NOT_READY through mapShowError.
                    adProviderProxyCallback.adShowFailed(errorMapper
                        .mapShowError(error.code.name(), error.code.name()));
                } else {
                    adProviderProxyCallback.adImpression();
                }
            }

            @Override
            public void onAdClicked(ChartboostClickEvent event,
                                    ChartboostClickError error) {
                LOGGER.debug("onAdClicked() - Invoked");
                // A click error is only logged; adClicked is reported whether or not the error is
                // set.
                if (error != null) {
                    LOGGER.debug(
                        "onAdClicked(location - {}, ChartboostClickError - {}) - Invoked - /",
                        location, error.code.name());
                }
                adProviderProxyCallback.adClicked();
            }
        };
    }

    /**
     * Returns the listener built by the latest load that passed validation, or null before that.
     */
    public ChartboostBannerListener getChartboostDelegate() {
        return bannerChartboostDelegate;
    }
}
