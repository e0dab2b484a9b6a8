/*
 * Connects one rewarded placement to the full-page ad provider interface through the shared proxy.
 * load validates the placement data, builds a delegate for this adapter, starts the SDK through
 * the proxy, registers the delegate under the location and requests a cache. SDK events then come
 * back through the proxy to this delegate, which reports them to the callback stored by the latest
 * load. show checks the SDK cache and either shows the ad or reports not-ready, and clean
 * unregisters the delegate. show and clean depend on the callback and delegate that load sets.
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

class ChartboostRewardedAdapter implements FullpageAdProviderProxy {

    private static final Logger LOGGER = LoggerFactory.getLogger("navidad");

    private final ChartboostProxy chartboostProxy;
    private AdProviderProxyCallback adProviderProxyCallback;

    private final ChartboostPlacementData adapterPlacements;

    private final boolean isIba;
    private final JurisdictionZones jurisdictionZone;

    private ChartboostDelegate rewardedVideoChartboostDelegate;

    /**
     * Starts as "Game Screen" and is replaced in load when the placement data has a non-empty
     * location. Registration, caching, show and clean all use it.
     */
    private String location;

    /**
     * Reset to false on each load and set by the first cache callback. It decides whether a later
     * failure is reported as a load failure or a show failure.
     */
    private AtomicBoolean rewardedLoaded = new AtomicBoolean(false);

    private final ChartboostErrorMapper errorMapper;

    /**
     * Parses the placement map into placement data and reads the jurisdiction once, at
     * construction. The params map is not read here.
     */
    public ChartboostRewardedAdapter(
            Map<String, String> placements,
            Map<String, Object> params,
            boolean isIba,
            ChartboostProxy chartboostProxy,
            AppServices appServices) {
        this.chartboostProxy = chartboostProxy;
        this.location = "Game Screen";
        this.adapterPlacements = Util.parseMapToClass(placements, ChartboostPlacementData.class);

        jurisdictionZone = appServices.getLegislationService().getJurisdiction();
        errorMapper = new ChartboostErrorMapper();

        this.isIba = isIba;
    }

    @Override
    public void setup(Activity currentActivity) {
        LOGGER.debug("setup() - Entry");
        LOGGER.debug("setup() - Exit");
    }

    @Override
    public void load(Activity activity, AdProviderProxyCallback callback) {
        LOGGER.debug("loadAd() - Entry");
        adProviderProxyCallback = callback;
        // Cleared so that the first cache callback of this load reports adLoaded.
        rewardedLoaded.set(false);

        // With a missing app id or signature, the load failure is reported and the method returns
        // before the SDK is started or any delegate is registered.
        if (!chartboostProxy.arePlacementsValid(adapterPlacements)) {
            callback.adLoadFailed(
                    errorMapper.mapError(
                            CBError.CBImpressionError.INTERNAL.name(), "Invalid request was sent"));
            LOGGER.debug("loadAd() - Exit");
            return;
        }

        // A new delegate is made on every load, so clean unregisters only the one from the latest
        // load.
        rewardedVideoChartboostDelegate = initRewardedVideoChartboostDelegate();

        chartboostProxy.initSdk(activity, adapterPlacements, jurisdictionZone, isIba);

        String locationGot = adapterPlacements.getLocation();
        // A null or empty placement location leaves the current value in place.
        if (locationGot != null && locationGot.length() > 0) {
            location = locationGot;
        }

        // Registration comes before caching so that the cache callback finds this delegate. If
        // another delegate already holds the location, this one is not stored and receives no
        // events.
        chartboostProxy.addRewardedChartboostDelegate(location, rewardedVideoChartboostDelegate);

        chartboostProxy.cacheRewardedVideo(location);

        LOGGER.debug("loadAd() - Exit");
    }

    @Override
    public void clean() {
        LOGGER.debug("cleanupAdapter() - Invoked");
        // Has an effect only if this adapter's delegate is the one stored for the location.
        chartboostProxy.removeRewardedChartboostDelegate(location, rewardedVideoChartboostDelegate);
    }

    @Override
    public void show(Activity currentActivity) {
        LOGGER.debug("showAd() - Entry");
        // adShown is reported before the SDK is asked to show. With no cached ad, AD_NOT_READY is
        // reported instead.
        if (chartboostProxy.hasRewardedVideo(location)) {
            adProviderProxyCallback.adShown();
            chartboostProxy.showRewardedVideo(location);
        } else {
            adProviderProxyCallback.adShowFailed(
                    new AdShowError(
                            AdAdapterShowErrors.AD_NOT_READY,
                            "Chartboost rewarded is not ready or cached."));
        }
        LOGGER.debug("showAd() - Exit");
    }

    private ChartboostDelegate initRewardedVideoChartboostDelegate() {
        return new ChartboostDelegate() {

            @Override
            public boolean shouldDisplayRewardedVideo(String location) {
                LOGGER.debug("shouldDisplayRewardedVideo() - Invoked");
                return true;
            }

            @Override
            public void didDisplayRewardedVideo(String location) {
                LOGGER.debug("didDisplayRewardedVideo() - Invoked");
                adProviderProxyCallback.adImpression();
            }

            @Override
            public void didCacheRewardedVideo(String location) {
                LOGGER.debug("didCacheRewardedVideo() - Invoked");

                // Fallback for second time to prevent multiple Loaded events.
                if (rewardedLoaded.getAndSet(true) == false) {
                    // getAndSet reads and sets in one atomic step, so two cache callbacks arriving
                    // together still produce a single adLoaded.
                    adProviderProxyCallback.adLoaded();
                } else {
                    LOGGER.debug("Rewarded already loaded. Ignoring the second cacheCallback.");
                }
            }

            @Override
            public void didFailToLoadRewardedVideo(
                    String location, CBError.CBImpressionError cbImpressionError) {
                // After a successful cache, a failure is reported as a show failure, and before
                // one as a load failure. Both use the error name as both code and message.
                if (rewardedLoaded.get()) {
                    LOGGER.debug(
                            "didFailToLoadRewardedVideo(location - {}, CBImpressionError - {}) - Invoked - ShowFailed",
                            location,
                            cbImpressionError.name());
                    adProviderProxyCallback.adShowFailed(
                            errorMapper.mapShowError(cbImpressionError.name(), cbImpressionError.name()));
                } else {
                    LOGGER.debug(
                            "didFailToLoadRewardedVideo(location - {}, CBImpressionError - {}) - Invoked - LoadFailed",
                            location,
                            cbImpressionError.name());
                    adProviderProxyCallback.adLoadFailed(
                            errorMapper.mapError(cbImpressionError.name(), cbImpressionError.name()));
                }
            }

            // Dismiss, not close, is what reports adClosed to the callback; didCloseRewardedVideo
            // only logs.
            @Override
            public void didDismissRewardedVideo(String location) {
                LOGGER.debug("didDismissRewardedVideo() - Invoked");
                adProviderProxyCallback.adClosed();
            }

            @Override
            public void didCloseRewardedVideo(String location) {
                LOGGER.debug("didCloseRewardedVideo() - Invoked");
            }

            @Override
            public void didClickRewardedVideo(String location) {
                LOGGER.debug("didClickRewardedVideo() - Invoked");
                adProviderProxyCallback.adClicked();
            }

            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                LOGGER.debug("didCompleteRewardedVideo() - Invoked");
                adProviderProxyCallback.adRewarded();
            }

            // The proxy relays willDisplayInterstitial only from the interstitial map, so this
            // method is reached only if this delegate is registered there.
            @Override
            public void willDisplayInterstitial(String location) {
                LOGGER.debug("willDisplayInterstitial() - Invoked");
            }
        };
    }

    /**
     * Returns the delegate from the latest load. It is null before the first load, or if every
     * load so far stopped on invalid placements.
     */
    public ChartboostDelegate getChartboostDelegate() {
        return rewardedVideoChartboostDelegate;
    }
}
