/*
 * Wraps InMobi SDK calls behind a lazily created single instance so all adapters share one SDK
 * start. init starts the SDK at most once at a time using two static flags. isInitialising blocks
 * re-entry while the SDK callback is pending, and initialised records success. A failed start
 * clears both flags, so a later setup can retry. Load methods create a new SDK ad object, start
 * its load and return it for the adapter to keep, and show methods display it only when it is
 * non-null and ready, returning false otherwise.
 */
package com.ixtenix.inventory.navidad.adapters.inmobi;

import android.app.Activity;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.ixtenix.inventory.navidad.adapters.BaseProxy;
import com.ixtenix.inventory.navidad.adapters.inmobi.placements.InmobiPlacementData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InmobiProxy extends BaseProxy {

    /**
     * Static, so the state is shared by every caller whichever instance they hold.
     */
    private static boolean initialised = false;
    private static boolean isInitialising = false;
    private static InmobiProxy instance;
    private Logger LOGGER = LoggerFactory.getLogger("navidad");

    private InmobiProxy() {}

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static InmobiProxy getInstance() {
        if (instance == null) {
            instance = new InmobiProxy();
        }
        return instance;
    }

    public synchronized void init(Activity activity, InmobiPlacementData placementData) {
        if (initialised || isInitialising) {
            return;
        }
        isInitialising = true;
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.NONE);
        // The key comes from the placement data of whichever adapter calls first; later calls with
        // other keys return early while a start is pending or done.
        InMobiSdk.init(activity.getApplicationContext(), placementData.getKey(), null, error -> {
            if (error != null) {
                LOGGER.warn("init() - {}", error.getMessage());
            }
            // Success sets initialised; an error leaves it false, and clearing isInitialising lets
            // the next init call try again.
            initialised = error == null;
            isInitialising = false;
        });
    }

    public boolean isSdkInitialised() {
        return initialised;
    }

    public InMobiBanner loadBannerAd(
            Activity activity,
            InmobiPlacementData placementData,
            BannerAdEventListener listener) {
        InMobiBanner banner = new InMobiBanner(activity, placementData.getPlacement());
        banner.setListener(listener);
        // Auto-refresh is off and the size is fixed at 320 by 50, so each banner shows one loaded
        // ad until the adapter loads another.
        banner.setEnableAutoRefresh(false);
        banner.setBannerSize(320, 50);
        banner.load();
        return banner;
     }

    public InMobiInterstitial loadInterstitialAd(
            Activity activity,
            InmobiPlacementData placementData,
            InterstitialAdEventListener listener) {
        InMobiInterstitial ad = new InMobiInterstitial(
                activity,
                placementData.getPlacement(),
                listener);
        ad.load();
        return ad;
    }

    public boolean showInterstitialAd(InMobiInterstitial interstitial) {
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
            return true;
        }
        return false;
    }

    /**
     * Same SDK class as interstitials; only the placement id from the config tells the two apart.
     */
    public InMobiInterstitial loadRewardedAd(
            Activity activity,
            InmobiPlacementData placementData,
            InterstitialAdEventListener listener) {
        InMobiInterstitial ad = new InMobiInterstitial(
                activity,
                placementData.getPlacement(),
                listener);
        ad.load();
        return ad;
    }

    /**
     * Same readiness rule as interstitials: false for a null or unready ad, and show() is called
     * only when true.
     */
    public boolean showRewardedAd(InMobiInterstitial ad) {
        if (ad != null && ad.isReady()) {
            ad.show();
            return true;
        }
        return false;
    }
}
