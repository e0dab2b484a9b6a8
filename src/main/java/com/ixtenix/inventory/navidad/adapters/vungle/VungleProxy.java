/*
 * Wraps the Vungle SDK's static API in one shared object that the ad adapters call. init starts
 * SDK initialization at most once at a time. When the SDK reports back, the outcome goes first to
 * every callback queued through addInitCallback during the run and then to the caller's own
 * callback. The other methods forward load, readiness and play requests for full-screen, banner
 * and native or MREC placements, filling in ad configuration as they go. Banners handed out by
 * getBannerAd are remembered and destroyed the next time canPlayBannerAd runs.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData;
import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.VungleSettings;
import com.vungle.warren.error.VungleException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VungleProxy {

    /**
     * Created by the first getInstance call and returned to every later caller.
     */
    private static VungleProxy instance;
    /**
     * Static flag that is true from the start of init until the SDK calls onSuccess or onError;
     * isInitializing and addInitCallback read it.
     */
    private static boolean isInitialising;
    /**
     * Every non-null banner returned by getBannerAd is added here; canPlayBannerAd destroys them
     * all and empties the list.
     */
    private List<VungleBanner> retrievedVungleBanners = Collections.synchronizedList(new ArrayList<VungleBanner>());
    /**
     * Callbacks waiting on an initialization already in progress; each gets onSuccess or onError
     * once, then the list is cleared.
     */
    private List<InitCallback> initCallbacks = Collections.synchronizedList(new ArrayList<InitCallback>());

    private VungleProxy() {

    }

    public static VungleProxy getInstance() {
        if (instance == null) {
            instance = new VungleProxy();
        }
        return instance;
    }

    /**
     * Returns at once, without calling initCallback, if the SDK is already initialized or another
     * init is still running; callers in that state must use addInitCallback instead. isIba false
     * opts out of Android ID use.
     */
    public synchronized void init(String appId, Context context, final InitCallback initCallback, boolean isIba) {
        if (Vungle.isInitialized() || isInitialising) {
            return;
        }

        isInitialising = true;

        VungleSettings vungleSettings = new VungleSettings.Builder()
                .setAndroidIdOptOut(!isIba)
                .build();

        // onAutoCacheAdAvailable reaches only the direct callback, never the queued ones.
        Vungle.init(appId, context, new InitCallback() {
            @Override
            public void onSuccess() {
                // The flag is cleared before any callback runs, so a callback that checks
                // isInitializing sees false and can start a load.
                isInitialising = false;
                for (InitCallback initCallback : initCallbacks) {
                    initCallback.onSuccess();
                }
                initCallbacks.clear();
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            }

            @Override
            public void onError(VungleException e) {
                isInitialising = false;
                for (InitCallback initCallback : initCallbacks) {
                    initCallback.onError(e);
                }
                initCallbacks.clear();
                if (initCallback != null) {
                    initCallback.onError(e);
                }
            }

            @Override
            public void onAutoCacheAdAvailable(String s) {
                if (initCallback != null) {
                    initCallback.onAutoCacheAdAvailable(s);
                }
            }
        }, vungleSettings);
    }

    public boolean isInitialized() {
        return Vungle.isInitialized();
    }

    public boolean isInitializing() {
        return isInitialising;
    }

    // rewarded

    public void loadAd(String placementId, LoadAdCallback loadAdCallback) {
        Vungle.loadAd(placementId, loadAdCallback);
    }

    public boolean canPlayAd(String placementId) {
        return Vungle.canPlayAd(placementId);
    }

    /**
     * Always plays in immersive mode; for a landscape activity the ad orientation is set to 1,
     * otherwise the SDK's default orientation is kept.
     */
    public void playAd(String placementId, PlayAdCallback playAdCallback, Activity activity) {
        AdConfig adConfig = new AdConfig();
        adConfig.setImmersiveMode(true);
        if (activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            adConfig.setAdOrientation(1);
        }
        Vungle.playAd(placementId, adConfig, playAdCallback);
    }

    // banner

    public void loadBanner(VunglePlacementData placementData, AdConfig.AdSize adSize, LoadAdCallback loadAdCallback) {
        BannerAdConfig config = new BannerAdConfig();
        config.setAdSize(adSize);
        Banners.loadBanner(placementData.placement, config, loadAdCallback);
    }

    /**
     * Always asks for BANNER size, whatever size was passed to loadBanner; a null result is
     * returned but not recorded.
     */
    public VungleBanner getBannerAd(VunglePlacementData placementData, PlayAdCallback playAdCallback) {
        BannerAdConfig config = new BannerAdConfig();
        config.setAdSize(AdConfig.AdSize.BANNER);
        VungleBanner vungleBanner = Banners.getBanner(placementData.placement, config, playAdCallback);
        if (vungleBanner != null) {
            retrievedVungleBanners.add(vungleBanner);
        }
        return vungleBanner;
    }


    /**
     * Besides checking readiness, this destroys every banner earlier returned by getBannerAd,
     * including any still on screen, and empties the list.
     */
    public boolean canPlayBannerAd(VunglePlacementData placementData) {

        for (VungleBanner vungleBanner : retrievedVungleBanners) {
            if (vungleBanner == null) {
                continue;
            }
            vungleBanner.destroyAd();
        }
        retrievedVungleBanners.clear();

        return Banners.canPlayAd(placementData.placement, AdConfig.AdSize.BANNER);
    }

    // native

    public void loadNative(String placementId, LoadAdCallback loadAdCallback) {
        Vungle.loadAd(placementId, loadAdCallback);
    }

    public VungleNativeAd getNativeAd(VunglePlacementData placementData, PlayAdCallback playAdCallback) {
        AdConfig config = new AdConfig();
        // Native ads are requested at MREC size.
        config.setAdSize(AdConfig.AdSize.VUNGLE_MREC);
        //Mute video ads
        config.setMuted(true);
        return Vungle.getNativeAd(placementData.placement, config, playAdCallback);
    }

    // mrec

    public void loadMrec(String placementId, LoadAdCallback loadAdCallback) {
        // MREC ads share the native path, so both load through Vungle.loadAd with the same
        // placement handling.
        loadNative(placementId, loadAdCallback);
    }

    public VungleNativeAd getMrecAd(VunglePlacementData placementData, PlayAdCallback playAdCallback) {
        return getNativeAd(placementData, playAdCallback);
    }

    /**
     * Queues only while init is running; at any other time the callback is dropped and never
     * invoked.
     */
    public void addInitCallback(InitCallback initCallback) {
        if (isInitialising) {
            initCallbacks.add(initCallback);
        }
    }

}
