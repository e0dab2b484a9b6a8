/*
 * Gives all Kidoz adapters one shared entry point. initialize queues each caller's
 * SDKEventListener and starts KidozSDK.initialize only when no attempt is running; the other
 * methods create, load, test and show banner, interstitial and rewarded ads. Adapters call
 * initialize first, then load either on a true result or from their listener's success callback,
 * and check readiness before showing. Initialization state is kept in two volatile flags plus a
 * listener list guarded by a lock.
 */
package com.ixtenix.inventory.navidad.adapters.kidoz;

import android.app.Activity;

import com.kidoz.sdk.api.KidozInterstitial;
import com.kidoz.sdk.api.KidozSDK;
import com.kidoz.sdk.api.interfaces.SDKEventListener;
import com.kidoz.sdk.api.ui_views.interstitial.BaseInterstitial;
import com.kidoz.sdk.api.ui_views.kidoz_banner.KidozBannerListener;
import com.kidoz.sdk.api.ui_views.new_kidoz_banner.KidozBannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide wrapper around KidozSDK that runs one SDK initialization at a time and fans its
 * result out to every waiting listener; after a failure the next caller initializes again.
 */
public class KidozProxy {
    /**
     * The instance is created on the first getInstance call and then kept in this static field for
     * the life of the process.
     */
    private static KidozProxy instance;

    private volatile boolean isInitialized = false;
    private volatile boolean isInitializing = false;
    private final Lock lock = new ReentrantLock();
    /**
     * Listeners waiting on the current initialization attempt; the list is emptied after every
     * success or error report.
     */
    private List<SDKEventListener> initList = new ArrayList<>();

    private KidozProxy() {
    }

    public static KidozProxy getInstance() {
        if (instance == null) {
            instance = new KidozProxy();
        }
        return instance;
    }

    /**
     * Returns true only if the SDK is already initialized; false means the listener, if non-null,
     * was queued and will hear the outcome. For example, two adapters calling before completion
     * both get false and both are queued, but only the first call starts the SDK.
     */
    public synchronized boolean initialize(Activity activity, String publisherId, String securityToken, SDKEventListener listener) {

        if (isInitialized) {
            return true;
        } else {
            lock.lock();
            if (!isInitialized && listener != null) {
                initList.add(listener);
            }
            lock.unlock();

            if (!isInitialized && !isInitializing) {
                isInitializing = true;
                // The fan-out listener is registered before KidozSDK.initialize, so results
                // reported during or after that call reach the queue.
                KidozSDK.setSDKListener(new SDKEventListener() {
                    @Override
                    public void onInitSuccess() {

                        lock.lock();
                        try {
                            // Flags change under the same lock, so a caller blocked at lock.lock()
                            // in initialize sees the final state and either gets true or joins a
                            // new attempt.
                            for (SDKEventListener eventListener : initList) {
                                eventListener.onInitSuccess();
                            }
                            initList.clear();
                            isInitialized = true;
                            isInitializing = false;
                        } finally {
                            lock.unlock();
                        }
                    }

                    @Override
                    public void onInitError(String s) {
                        lock.lock();
                        try {
                            for (SDKEventListener eventListener : initList) {
                                eventListener.onInitError(s);
                            }
                            initList.clear();
                            // Clearing isInitializing here is what lets the next initialize call
                            // start KidozSDK again.
                            isInitializing = false;
                        } finally {
                            lock.unlock();
                        }
                    }
                });
                KidozSDK.initialize(activity, publisherId, securityToken);
            }

            // This is normally false here, unless the success callback already ran inside
            // KidozSDK.initialize.
            return isInitialized;
        }
    }

    public KidozBannerView loadBanner(Activity activity, KidozBannerListener listener) {
        KidozBannerView banner = KidozSDK.getKidozBanner(activity);
        // The listener is attached before load so that events from this load reach it.
        banner.setKidozBannerListener(listener);
        banner.load();
        return banner;
    }

    public boolean showBanner(KidozBannerView kidozBanner) {
        // True only means a view existed and show was called, not that an ad was loaded.
        if (kidozBanner != null) {
            kidozBanner.show();
            return true;
        }
        return false;
    }

    public KidozInterstitial loadInterstitial(Activity activity, BaseInterstitial.IOnInterstitialEventListener listener) {
        KidozInterstitial interstitial = new KidozInterstitial(activity, KidozInterstitial.AD_TYPE.INTERSTITIAL);
        interstitial.setOnInterstitialEventListener(listener);
        interstitial.loadAd();
        return interstitial;
    }

    public boolean isInterstitialReady(KidozInterstitial interstitial) {
        return interstitial != null && interstitial.isLoaded();
    }

    public void showInterstitial(KidozInterstitial interstitial) {
        // There is no null check here; callers test isInterstitialReady first.
        interstitial.show();
    }

    public KidozInterstitial loadRewarded(Activity activity, BaseInterstitial.IOnInterstitialEventListener listener) {
        KidozInterstitial rewarded = new KidozInterstitial(activity, KidozInterstitial.AD_TYPE.REWARDED_VIDEO);
        rewarded.setOnInterstitialEventListener(listener);
        // The same listener object must also implement the rewarded listener interface, otherwise
        // this cast throws ClassCastException.
        rewarded.setOnInterstitialRewardedEventListener((BaseInterstitial.IOnInterstitialRewardedEventListener) listener);
        rewarded.loadAd();
        return rewarded;
    }

    public boolean isRewardedReady(KidozInterstitial interstitialRewarded) {
        return interstitialRewarded != null && interstitialRewarded.isLoaded();
    }

    public void showRewarded(KidozInterstitial interstitialRewarded) {
        interstitialRewarded.show();
    }
}
