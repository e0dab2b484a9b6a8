/*
 * Wraps the static Smaato SDK entry points behind one lazily created shared instance, so adapters
 * can load and show banners, interstitials and rewarded ads. Adapters call init before each load;
 * it reads the publisher id from the app's manifest meta-data and starts the SDK once, which a
 * static flag remembers. The show methods ignore a null ad, and the targeting setters pass their
 * values straight to SmaatoSdk.
 */
package com.ixtenix.inventory.navidad.adapters.smaato;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.ixtenix.inventory.navidad.adapters.BaseProxy;
import com.ixtenix.inventory.navidad.adapters.smaato.placements.SmaatoPlacementData;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.Gender;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.rewarded.RewardedInterstitial;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;

public class SmaatoProxy extends BaseProxy {

    private static SmaatoProxy instance;
    /**
     * Static, so every caller shares it; it is set only after SmaatoSdk.init returns without the
     * package-name lookup failing.
     */
    private static boolean initialized = false;

    private SmaatoProxy() {
    }

    public static SmaatoProxy getInstance() {
        if (instance == null) {
            instance = new SmaatoProxy();
        }
        return instance;
    }

    public void init(Activity activity) {
        if (!initialized) {
            try {
                Application app = activity.getApplication();
                // The meta-data value is read as an int and turned into the decimal string that
                // SmaatoSdk.init takes.
                String smaatoPublisherId = Integer.toString(app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("com.smaato.sdk.core.PUBLISHER_ID"));
                SmaatoSdk.init(app, smaatoPublisherId);
                initialized = true;
            } catch (PackageManager.NameNotFoundException e) {
                // SDK stays uninitialized; the next load tries again
            }
        }
    }

    public BannerView loadBannerAd(Activity activity, BannerView.EventListener smaatoListener, SmaatoPlacementData placement) {
        BannerView bannerView = new BannerView(activity);
        bannerView.setEventListener(smaatoListener);
        // Every banner is requested at the fixed 320x50 size, whatever the placement.
        bannerView.loadAd(placement.placement, BannerAdSize.XX_LARGE_320x50);
        return bannerView;
    }

    public void loadInterstitialAd(EventListener smaatoListener, SmaatoPlacementData placement) {
        Interstitial.loadAd(placement.placement, smaatoListener);
    }

    public void showInterstitialAd(Activity activity, InterstitialAd interstitialAd) {
        // A null ad is skipped without notice, so the caller gets no SDK error callback for it.
        if (interstitialAd != null) {
            interstitialAd.showAd(activity);
        }
    }

    public void loadRewardedAd(com.smaato.sdk.rewarded.EventListener smaatoListener, SmaatoPlacementData placement) {
        RewardedInterstitial.loadAd(placement.placement, smaatoListener);
    }

    public void showRewardedAd(RewardedInterstitialAd rewardedAd) {
        if (rewardedAd != null) {
            rewardedAd.showAd();
        }
    }

    public void setAge(Integer age) {
        SmaatoSdk.setAge(age);
    }
    public void setGender(Gender gender) {
        SmaatoSdk.setGender(gender);
    }
}
