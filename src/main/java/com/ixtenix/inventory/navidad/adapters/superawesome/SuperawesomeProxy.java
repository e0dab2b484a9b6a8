/*
 * Wraps the SuperAwesome SDK calls used by the banner, interstitial and rewarded adapters behind
 * one shared instance. Each load method first runs init, so the SDK is initialized before any ad
 * is created. It then creates the ad object, registers the listener and starts loading by
 * placement id. The show methods play only when an ad is available. A banner is played through its
 * instance, while interstitial and video ads use static SDK calls keyed by placement id.
 */
package com.ixtenix.inventory.navidad.adapters.superawesome;

import android.app.Activity;

import com.ixtenix.inventory.navidad.adapters.superawesome.placements.SuperawesomePlacementData;

import tv.superawesome.sdk.publisher.AwesomeAds;
import tv.superawesome.sdk.publisher.SABannerAd;
import tv.superawesome.sdk.publisher.SAInterface;
import tv.superawesome.sdk.publisher.SAInterstitialAd;
import tv.superawesome.sdk.publisher.SAVideoAd;

class SuperawesomeProxy {

    /**
     * Static, so AwesomeAds.init runs only on the first load of any ad type in the process.
     */
    private static boolean initialized = false;

    private static SuperawesomeProxy instance;

    private SuperawesomeProxy() {
    }

    /**
     * Created lazily on first call. All three factories pass this same instance to their adapters.
     */
    public static SuperawesomeProxy getInstance() {
        if (instance == null) {
            instance = new SuperawesomeProxy();
        }
        return instance;
    }

    public void init(Activity activity) {
        if (!initialized) {
            // Initializes with the application object rather than the activity passed in.
            AwesomeAds.init(activity.getApplication(), false);
            initialized = true;
        }
    }

    public SABannerAd loadBannerAd(Activity activity, SuperawesomePlacementData superawesomePlacementData, SAInterface saInterface) {
        init(activity);

        SABannerAd bannerAd = new SABannerAd(activity);
        bannerAd.setListener(saInterface);
        bannerAd.load(superawesomePlacementData.getId());
        return bannerAd;
    }

    public SABannerAd showBannerAd(Activity activity, SABannerAd bannerAd) {
        // Play is skipped when there is no banner or no loaded ad. The banner is returned in both
        // cases so the caller still gets its view.
        if (bannerAd != null && bannerAd.hasAdAvailable()) {
            bannerAd.play(activity);
        }
        return bannerAd;
    }

    public SAInterstitialAd loadInterstitialAd(Activity activity, SuperawesomePlacementData superawesomePlacementData, SAInterface saInterface) {
        init(activity);

        SAInterstitialAd interstitialAd = new SAInterstitialAd();
        // The listener, back-button setting and load are all static SDK calls. The new instance is
        // returned only so show can check that it is non-null.
        SAInterstitialAd.setListener(saInterface);
        SAInterstitialAd.enableBackButton();
        SAInterstitialAd.load(superawesomePlacementData.getId(), activity);
        return interstitialAd;
    }

    public boolean showInterstitialAd(Activity activity, SAInterstitialAd interstitialAd, SuperawesomePlacementData superawesomePlacementData) {
        // Returns true only when the instance is non-null and the SDK reports an ad for this
        // placement id; only then is play called.
        if (interstitialAd != null && SAInterstitialAd.hasAdAvailable(superawesomePlacementData.getId())) {
            SAInterstitialAd.play(superawesomePlacementData.getId(), activity);
            return true;
        }
        return false;
    }

    public SAVideoAd loadRewardedAd(Activity activity, SuperawesomePlacementData superawesomePlacementData, SAInterface saInterface) {
        init(activity);

        SAVideoAd videoAd = new SAVideoAd();
        // As with interstitials, the listener and load are set through static calls, and the
        // returned instance serves the caller only as a non-null check in show.
        SAVideoAd.setListener(saInterface);
        SAVideoAd.load(superawesomePlacementData.getId(), activity);
        return videoAd;
    }

    public boolean showRewardedAd(Activity activity, SAVideoAd videoAd, SuperawesomePlacementData superawesomePlacementData) {
        // True only when the video instance is non-null and the SDK has an ad for the placement
        // id; only then is the video played.
        if (videoAd != null && SAVideoAd.hasAdAvailable(superawesomePlacementData.getId())) {
            SAVideoAd.play(superawesomePlacementData.getId(), activity);
            return true;
        }
        return false;
    }
}
