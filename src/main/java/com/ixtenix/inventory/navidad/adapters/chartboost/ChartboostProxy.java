/*
 * Wraps the static Chartboost SDK calls in one shared object so that every adapter uses a single
 * SDK start-up and a single SDK delegate. The first initSdk call builds a forwarding delegate,
 * records privacy consent for the jurisdiction, starts the SDK and installs that delegate.
 * Adapters register their own delegates per location in three lock-guarded maps (banner,
 * interstitial and rewarded). The forwarding delegate looks up the interstitial or rewarded map by
 * the location the SDK reports and relays the event, or drops it when nothing is registered.
 * Cache, has and show calls pass straight through to the SDK.
 */
package com.ixtenix.inventory.navidad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Banner.BannerSize;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostBanner;
import com.chartboost.sdk.ChartboostBannerListener;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.chartboost.sdk.Privacy.model.CCPA;
import com.chartboost.sdk.Privacy.model.COPPA;
import com.chartboost.sdk.Privacy.model.GDPR;
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones;
import com.ixtenix.inventory.navidad.adapters.chartboost.placements.ChartboostPlacementData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ChartboostProxy {

    /**
     * Created lazily by getInstance. The factory hands this same object to every adapter it
     * builds, so the delegate maps and the initialized flag are shared by all of them.
     */
    private static ChartboostProxy instance;

    /**
     * Built by initChartboostProxyDelegate before the SDK is started and then handed to the SDK.
     * Every interstitial and rewarded callback from the SDK arrives here first.
     */
    private ChartboostDelegate chartboostProxyDelegate;

    /**
     * Becomes true on the first initSdk call. Every later call returns at once, so the app id,
     * signature and consent passed the first time stay in force.
     */
    private boolean initialized = false;

    /**
     * Each map has its own lock, so registering a banner does not wait on interstitial or rewarded
     * lookups. Every add, remove and get on a map holds that map's lock.
     */
    Lock chartboostBannerDelegateMapLock = new ReentrantLock();
    Lock chartboostInterstitialDelegateMapLock = new ReentrantLock();
    Lock chartboostRewardedDelegateMapLock = new ReentrantLock();

    /**
     * Maps a location to its listener, with at most one listener per location. The first
     * registration wins until it is removed.
     */
    private final Map<String, ChartboostBannerListener> chartboostBannerDelegateMap =
            new HashMap<>();
    private final Map<String, ChartboostDelegate> chartboostInterstitialDelegateMap =
            new HashMap<>();
    private final Map<String, ChartboostDelegate> chartboostRewardedDelegateMap = new HashMap<>();

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private ChartboostProxy() {}

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static ChartboostProxy getInstance() {
        if (instance == null) {
            instance = new ChartboostProxy();
        }
        return instance;
    }

    /**
     * Runs the SDK setup only on the first call. Consent is recorded before startWithAppId, and
     * the forwarding delegate is built before and installed after it. Later calls with other
     * placement data, jurisdiction or isIba have no effect.
     */
    public void initSdk(
            Activity activity,
            ChartboostPlacementData chartboostData,
            JurisdictionZones jurisdictionZone,
            boolean isIba) {

        if (!initialized) {
            initialized = true;

            initChartboostProxyDelegate();
            setJurisdiction(activity, jurisdictionZone, isIba);

            // The SDK is started with the application context rather than the activity itself.
            Chartboost.startWithAppId(
                    activity.getApplicationContext(),
                    chartboostData.getAppId(),
                    chartboostData.getAppSignature());

            // These two global SDK settings, hiding the system UI and integration-level logging,
            // are applied once together with start-up.
            Chartboost.setShouldHideSystemUI(true);

            Chartboost.setLoggingLevel(CBLogging.Level.INTEGRATION);

            // From here on, SDK events reach the per-location maps through the forwarding
            // delegate.
            Chartboost.setDelegate(chartboostProxyDelegate);
        }
    }

    /**
     * Turns the zone and isIba into exactly one consent object. For COPPA the value passed is
     * !isIba, so isIba false gives COPPA(true). For CCPA, isIba true gives OPT_IN_SALE and false
     * gives OPT_OUT_SALE. For GDPR, true gives BEHAVIORAL and false gives NON_BEHAVIORAL. Any
     * other zone records no consent, and a null zone makes the switch throw NullPointerException.
     */
    private void setJurisdiction(
            Context context, JurisdictionZones jurisdictionZone, boolean isIba) {
        switch (jurisdictionZone) {
            case COPPA:
                COPPA store = new COPPA(!isIba);
                Chartboost.addDataUseConsent(context, store);
                break;

            case CCPA:
                CCPA ccpaStore =
                        new CCPA(
                                isIba
                                        ? CCPA.CCPA_CONSENT.OPT_IN_SALE
                                        : CCPA.CCPA_CONSENT.OPT_OUT_SALE);
                Chartboost.addDataUseConsent(context, ccpaStore);
                break;

            case GDPR:
                GDPR gdprStore =
                        new GDPR(isIba ? GDPR.GDPR_CONSENT.BEHAVIORAL : GDPR.GDPR_CONSENT.NON_BEHAVIORAL);
                Chartboost.addDataUseConsent(context, gdprStore);
                break;
        }
    }

    /**
     * Stores the delegate only if the location has none yet. A second registration for the same
     * location is ignored, even with a different listener, until the stored one is removed.
     */
    public void addBannerChartboostDelegate(String location, ChartboostBannerListener delegate) {
        try {
            // The lock is taken inside try and released in finally, so an exception from the map
            // still frees it.
            chartboostBannerDelegateMapLock.lock();
            if (chartboostBannerDelegateMap != null
                    && !chartboostBannerDelegateMap.containsKey(location)) {
                chartboostBannerDelegateMap.put(location, delegate);
            }
        } finally {
            chartboostBannerDelegateMapLock.unlock();
        }
    }

    /**
     * Removes the entry only when the stored listener is the same reference as the one passed in.
     * An adapter whose registration was ignored therefore cannot unregister another adapter's
     * listener.
     */
    public void removeBannerChartboostDelegate(String location, ChartboostBannerListener delegate) {
        try {
            chartboostBannerDelegateMapLock.lock();
            if (chartboostBannerDelegateMap != null
                    && delegate == chartboostBannerDelegateMap.get(location)) {
                chartboostBannerDelegateMap.remove(location);
            }
        } finally {
            chartboostBannerDelegateMapLock.unlock();
        }
    }

    /**
     * Same first-registration-wins rule as for banners, applied to the interstitial map.
     */
    public void addInterstitialChartboostDelegate(String location, ChartboostDelegate delegate) {
        try {
            chartboostInterstitialDelegateMapLock.lock();
            if (chartboostInterstitialDelegateMap != null
                    && !chartboostInterstitialDelegateMap.containsKey(location)) {
                chartboostInterstitialDelegateMap.put(location, delegate);
            }
        } finally {
            chartboostInterstitialDelegateMapLock.unlock();
        }
    }

    /**
     * Same reference check as for banners, so only the delegate that actually holds the location
     * can remove it.
     */
    public void removeInterstitialChartboostDelegate(
            String location, ChartboostDelegate delegate) {
        try {
            chartboostInterstitialDelegateMapLock.lock();
            if (chartboostInterstitialDelegateMap != null
                    && delegate == chartboostInterstitialDelegateMap.get(location)) {
                chartboostInterstitialDelegateMap.remove(location);
            }
        } finally {
            chartboostInterstitialDelegateMapLock.unlock();
        }
    }

    /**
     * Returns the delegate for the location, or null if none is registered. The forwarding
     * delegate calls this on every interstitial event.
     */
    public ChartboostDelegate getInterstitialChartboostDelegate(String location) {
        try {
            chartboostInterstitialDelegateMapLock.lock();
            if (chartboostInterstitialDelegateMap != null) {
                return chartboostInterstitialDelegateMap.get(location);
            } else {
                return null;
            }
        } finally {
            chartboostInterstitialDelegateMapLock.unlock();
        }
    }

    /**
     * Same first-registration-wins rule, applied to the rewarded map. An adapter must register
     * here before caching, or the cache callbacks for its location are dropped.
     */
    public void addRewardedChartboostDelegate(String location, ChartboostDelegate delegate) {
        try {
            chartboostRewardedDelegateMapLock.lock();
            if (chartboostRewardedDelegateMap != null
                    && !chartboostRewardedDelegateMap.containsKey(location)) {
                chartboostRewardedDelegateMap.put(location, delegate);
            }
        } finally {
            chartboostRewardedDelegateMapLock.unlock();
        }
    }

    /**
     * Same reference check as the other remove methods.
     */
    public void removeRewardedChartboostDelegate(String location, ChartboostDelegate delegate) {
        try {
            chartboostRewardedDelegateMapLock.lock();
            if (chartboostRewardedDelegateMap != null
                    && delegate == chartboostRewardedDelegateMap.get(location)) {
                chartboostRewardedDelegateMap.remove(location);
            }
        } finally {
            chartboostRewardedDelegateMapLock.unlock();
        }
    }

    /**
     * Returns null for an unregistered location. The forwarding delegate calls this on every
     * rewarded event, including willDisplayVideo.
     */
    public ChartboostDelegate getRewardedChartboostDelegate(String location) {
        try {
            chartboostRewardedDelegateMapLock.lock();
            if (chartboostRewardedDelegateMap != null) {
                return chartboostRewardedDelegateMap.get(location);
            } else {
                return null;
            }
        } finally {
            chartboostRewardedDelegateMapLock.unlock();
        }
    }

    public boolean hasInterstitial(String location) {
        return Chartboost.hasInterstitial(location);
    }

    /**
     * After requesting the cache, this turns off SDK auto-caching. The setting is global, so it
     * applies to every location from the first cache request on.
     */
    public void cacheInterstitial(String location) {
        Chartboost.cacheInterstitial(location);
        turnOffAutoCache();
    }

    public void showInterstitial(String location) {
        Chartboost.showInterstitial(location);
    }

    public boolean hasRewardedVideo(String location) {
        return Chartboost.hasRewardedVideo(location);
    }

    /**
     * Turns off auto-caching in the same way as cacheInterstitial.
     */
    public void cacheRewardedVideo(String location) {
        Chartboost.cacheRewardedVideo(location);
        turnOffAutoCache();
    }

    private void turnOffAutoCache() {
        Chartboost.setAutoCacheAds(false);
    }

    public void showRewardedVideo(String location) {
        Chartboost.showRewardedVideo(location);
    }

    /**
     * Creates a standard-size banner bound directly to the listener passed in. The listener is not
     * added to the banner map here.
     */
    public ChartboostBanner createBanner(
            Activity activity, String location, ChartboostBannerListener listener) {
        return new ChartboostBanner(activity, location, BannerSize.STANDARD, listener);
    }

    /**
     * Automatic refresh is turned off before the single cache request.
     */
    public void cacheBanner(ChartboostBanner banner) {
        banner.setAutomaticallyRefreshesContent(false);
        banner.cache();
    }

    /**
     * Each interstitial callback looks in the interstitial map and each rewarded callback looks in
     * the rewarded map, keyed by the location the SDK passes. With no registered delegate, the
     * void callbacks do nothing and the should... queries return false.
     */
    private void initChartboostProxyDelegate() {
        chartboostProxyDelegate =
                new ChartboostDelegate() {
                    @Override
                    public boolean shouldRequestInterstitial(String location) {
                        ChartboostDelegate delegate = getInterstitialChartboostDelegate(location);
                        return delegate != null ? delegate.shouldRequestInterstitial(location) : false;
                    }

                    @Override
                    public boolean shouldDisplayInterstitial(String location) {
                        ChartboostDelegate delegate = getInterstitialChartboostDelegate(location);
                        return delegate != null
                                ? delegate.shouldDisplayInterstitial(location)
                                : false;
                    }

                    @Override
                    public void didCacheInterstitial(String location) {
                        ChartboostDelegate delegate = getInterstitialChartboostDelegate(location);
                        if (delegate != null) {
                            delegate.didCacheInterstitial(location);
                        }
                    }

                    @Override
                    public void didFailToLoadInterstitial(
                            String location, CBError.CBImpressionError error) {
                        ChartboostDelegate delegate = getInterstitialChartboostDelegate(location);
                        if (delegate != null) {
                            delegate.didFailToLoadInterstitial(location, error);
                        }
                    }

                    @Override
                    public void didDismissInterstitial(String location) {
                        ChartboostDelegate delegate = getInterstitialChartboostDelegate(location);
                        if (delegate != null) {
                            delegate.didDismissInterstitial(location);
                        }
                    }

                    @Override
                    public void didCloseInterstitial(String location) {
                        ChartboostDelegate delegate = getInterstitialChartboostDelegate(location);
                        if (delegate != null) {
                            delegate.didCloseInterstitial(location);
                        }
                    }

                    @Override
                    public void didClickInterstitial(String location) {
                        ChartboostDelegate delegate = getInterstitialChartboostDelegate(location);
                        if (delegate != null) {
                            delegate.didClickInterstitial(location);
                        }
                    }

                    @Override
                    public void willDisplayInterstitial(String location) {
                        ChartboostDelegate delegate = getInterstitialChartboostDelegate(location);
                        if (delegate != null) {
                            delegate.willDisplayInterstitial(location);
                        }
                    }

                    @Override
                    public void didDisplayInterstitial(String location) {
                        ChartboostDelegate delegate = getInterstitialChartboostDelegate(location);
                        if (delegate != null) {
                            delegate.didDisplayInterstitial(location);
                        }
                    }

                    // A location with no registered rewarded delegate answers false here.
                    @Override
                    public boolean shouldDisplayRewardedVideo(String location) {
                        ChartboostDelegate delegate = getRewardedChartboostDelegate(location);
                        return delegate != null ? delegate.shouldDisplayRewardedVideo(location) : false;
                    }

                    @Override
                    public void didCacheRewardedVideo(String location) {
                        ChartboostDelegate delegate = getRewardedChartboostDelegate(location);
                        if (delegate != null) {
                            delegate.didCacheRewardedVideo(location);
                        }
                    }

                    @Override
                    public void didFailToLoadRewardedVideo(
                            String location, CBError.CBImpressionError error) {
                        ChartboostDelegate delegate = getRewardedChartboostDelegate(location);
                        if (delegate != null) {
                            delegate.didFailToLoadRewardedVideo(location, error);
                        }
                    }

                    @Override
                    public void didDismissRewardedVideo(String location) {
                        ChartboostDelegate delegate = getRewardedChartboostDelegate(location);
                        if (delegate != null) {
                            delegate.didDismissRewardedVideo(location);
                        }
                    }

                    @Override
                    public void didCloseRewardedVideo(String location) {
                        ChartboostDelegate delegate = getRewardedChartboostDelegate(location);
                        if (delegate != null) {
                            delegate.didCloseRewardedVideo(location);
                        }
                    }

                    @Override
                    public void didClickRewardedVideo(String location) {
                        ChartboostDelegate delegate = getRewardedChartboostDelegate(location);
                        if (delegate != null) {
                            delegate.didClickRewardedVideo(location);
                        }
                    }

                    @Override
                    public void didCompleteRewardedVideo(String location, int reward) {
                        ChartboostDelegate delegate = getRewardedChartboostDelegate(location);
                        if (delegate != null) {
                            delegate.didCompleteRewardedVideo(location, reward);
                        }
                    }

                    @Override
                    public void didDisplayRewardedVideo(String location) {
                        ChartboostDelegate delegate = getRewardedChartboostDelegate(location);
                        if (delegate != null) {
                            delegate.didDisplayRewardedVideo(location);
                        }
                    }

                    // willDisplayVideo is routed through the rewarded map, not the interstitial
                    // map.
                    @Override
                    public void willDisplayVideo(String location) {
                        ChartboostDelegate delegate = getRewardedChartboostDelegate(location);
                        if (delegate != null) {
                            delegate.willDisplayVideo(location);
                        }
                    }
                };
    }

    /**
     * Checks only the app id and signature, not the location. Both must be non-null and non-empty:
     * an app id of "a" with an empty signature gives false.
     */
    public boolean arePlacementsValid(ChartboostPlacementData placementData) {
        return isPlacementsValid(placementData.getAppId())
                && isPlacementsValid(placementData.getAppSignature());
    }

    /**
     * Checks one string: null or length zero is invalid, and anything else is valid.
     */
    private boolean isPlacementsValid(String placement) {
        return !(placement == null || placement.length() == 0);
    }
}
