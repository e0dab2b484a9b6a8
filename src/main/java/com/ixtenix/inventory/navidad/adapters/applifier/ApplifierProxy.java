/*
 * Coordinates one Unity Ads initialisation for all Applifier adapters. init starts it once, and
 * adapters that try to load in the meantime are queued. The initialisation listener drains the
 * queues by calling each adapter's loadAdProxy, or discards them on failure. The flags and queues
 * are static, so their state is shared by every adapter in the process.
 */
package com.ixtenix.inventory.navidad.adapters.applifier;

import android.app.Activity;

import com.ixtenix.inventory.navidad.adapters.BaseProxy;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplifierProxy extends BaseProxy {

    private static ApplifierProxy instance;
    /**
     * Together with isInitialized, this blocks repeat init calls. Both are false after a failure,
     * so a later init retries.
     */
    private static volatile boolean isInitializationRunning;
    private static volatile boolean isInitialized;
    private static List<ApplifierInterstitialAdapter> interstitialAdapters;
    private static List<ApplifierRewardedAdapter> rewardedAdapters;
    private Logger LOGGER = LoggerFactory.getLogger("navidad");

    private ApplifierProxy() {
        // The queues are assigned here, so they exist only after the first getInstance call.
        interstitialAdapters = Collections.synchronizedList(new ArrayList<ApplifierInterstitialAdapter>());
        rewardedAdapters = Collections.synchronizedList(new ArrayList<ApplifierRewardedAdapter>());
    }

    public static ApplifierProxy getInstance() {

        if (instance == null) {
            instance = new ApplifierProxy();
        }
        return instance;
    }

    synchronized void init(final String appId, final Activity activity) {
        // Skips the SDK call when initialisation is done or already in progress. Because the
        // method is synchronized, two adapters' setup calls cannot both start it.
        if (!isInitialized && !isInitializationRunning) {
            isInitializationRunning = true;
            UnityAds.initialize(activity.getApplicationContext(), appId, initializationListener);
        }
    }

    public void waitForInitialization(final ApplifierInterstitialAdapter adapter) {
        // Nothing is queued when no initialisation is running.
        if (isInitializationRunning) {
            interstitialAdapters.add(adapter);
        }
    }

    public void waitForInitialization(final ApplifierRewardedAdapter adapter) {
        if (isInitializationRunning) {
            rewardedAdapters.add(adapter);
        }
    }

    boolean isInitialised() {
        // Requires both this proxy's flag and the SDK's own initialised state.
        return isInitialized && UnityAds.isInitialized();
    }

    void show(final Activity activity, final String placementId, IUnityAdsShowListener listener) {
        UnityAds.show(activity, placementId, new UnityAdsShowOptions(), listener);
    }

    void load(final String placementId, IUnityAdsLoadListener listener) {
        UnityAds.load(placementId, listener);
    }

    private final IUnityAdsInitializationListener initializationListener = new IUnityAdsInitializationListener() {
        @Override
        public void onInitializationComplete() {
            LOGGER.debug("Unity ads initialized");
            // Flags are set before draining, so adapters calling loadAd from now on load directly
            // instead of queueing. Each queued adapter loads once, and then the queue is cleared.
            isInitialized = true;
            isInitializationRunning = false;
            for (ApplifierInterstitialAdapter interstitialAdapter : interstitialAdapters) {
                interstitialAdapter.loadAdProxy();
            }
            interstitialAdapters.clear();
            for (ApplifierRewardedAdapter rewardedAdapter : rewardedAdapters) {
                rewardedAdapter.loadAdProxy();
            }
            rewardedAdapters.clear();
        }

        @Override
        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            LOGGER.debug("Unity ads failed to initialize. {}", message);
            isInitialized = false;
            isInitializationRunning = false;
            // Queued adapters are dropped without any load callback.
            interstitialAdapters.clear();
            rewardedAdapters.clear();
        }
    };
}
