/*
 * Wraps the Google Mobile Ads calls that the adapters use: building an ad request, loading banner,
 * medium-rectangle, interstitial, rewarded and native ads, and showing full-screen and native ads.
 * It keeps no state of its own. Loaded ads, listeners and callbacks are passed in by the caller,
 * and results come back only through those SDK callbacks. The expected order is getAdRequest, then
 * a load method, then the matching show method once the load callback has delivered an ad.
 * getAdRequest also replaces the process-wide MobileAds request configuration, so it affects every
 * later request and not only the one it returns.
 */
package com.ixtenix.inventory.navidad.adapters.admob;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmobProxy {

    private static final Logger log = LoggerFactory.getLogger("navidad");

    /**
     * Creates the view and starts the load in one step. The view is returned before any ad
     * arrives, so the caller must add it to a layout itself and learns the outcome only through
     * adListener.
     */
    public AdView loadBannerAd(final Activity activity, final String adUnitId, final AdSize adSize, final AdListener adListener, final AdRequest adRequest) {
        AdView mAdView = new AdView(activity);
        mAdView.setAdUnitId(adUnitId);
        mAdView.setAdSize(adSize);
        mAdView.setAdListener(adListener);
        mAdView.loadAd(adRequest);

        return mAdView;
    }

    /**
     * Loading is asynchronous: the InterstitialAd is delivered only to the callback, and the
     * caller has to keep it to pass to showInterstitialAd later.
     */
    public void loadInterstitialAd(final Activity activity, final String unitId, final InterstitialAdLoadCallback interstitialAdLoadCallback, final AdRequest adRequest) {
        InterstitialAd.load(activity, unitId, adRequest, interstitialAdLoadCallback);
    }

    public void showInterstitialAd(final Activity activity, final InterstitialAd mInterstitialAd, final FullScreenContentCallback fullScreenContentCallback) {
        // A null ad is ignored without calling any callback, so the caller gets no show-failed
        // event from here. The content callback is attached before show so that it is in place for
        // every full-screen event.
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            mInterstitialAd.setImmersiveMode(true);
            mInterstitialAd.show(activity);
        }
    }

    /**
     * As with interstitials, the RewardedAd reaches the caller only through
     * rewardedAdLoadCallback.
     */
    public void loadRewardedVideoAd(final Activity activity, final String unitId, final RewardedAdLoadCallback rewardedAdLoadCallback, final AdRequest adRequest) {
        RewardedAd.load(activity, unitId, adRequest, rewardedAdLoadCallback);
    }

    public void showRewardedVideoAd(final Activity activity, final RewardedAd mRewardedAd, final FullScreenContentCallback fullScreenContentCallback, final OnUserEarnedRewardListener onUserEarnedRewardListener) {
        // A null ad again does nothing. The reward listener goes to show and reports the earned
        // reward separately from the content callback.
        if (mRewardedAd != null) {
            mRewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
            mRewardedAd.setImmersiveMode(true);
            mRewardedAd.show(activity, onUserEarnedRewardListener);
        }
    }

    public void loadNativeAd(final Activity activity, String unitId, final NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener,
                             final AdListener adListener, final AdRequest adRequest) {

        // The loader is built on the application context rather than the activity, with default
        // native options. The ad itself comes back through onNativeAdLoadedListener, while
        // adListener receives load failures and other ad events.
        AdLoader adLoader = new AdLoader.Builder(activity.getApplicationContext(), unitId)
                .forNativeAd(onNativeAdLoadedListener)
                .withAdListener(adListener)
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(adRequest);
    }

    /**
     * The native view is built on the application context and added to the given container. The
     * media view and the headline, icon and call-to-action views are registered before
     * setNativeAd, as the SDK tracks only the asset views registered when the ad is bound.
     */
    public void showNativeAd(final Activity activity, final NativeAd nativeAd,
                             final LinearLayout bannerContainer, final ImageView iconView,
                             final TextView headline, final Button ctaButton) {
        NativeAdView adView = new NativeAdView(activity.getApplicationContext());
        MediaView mainMediaView = new MediaView(activity.getApplicationContext());
        adView.setMediaView(mainMediaView);
        adView.addView(mainMediaView);
        adView.setHeadlineView(headline);
        adView.setIconView(iconView);
        adView.setCallToActionView(ctaButton);
        adView.setNativeAd(nativeAd);
        bannerContainer.addView(adView);
    }

    public AdView loadMrecAd(final Activity activity, final String adUnitId, final AdListener adListener, final AdRequest adRequest) {
        // Identical to a banner load except for the fixed 300x250 dp MEDIUM_RECTANGLE size.
        return loadBannerAd(activity, adUnitId, AdSize.MEDIUM_RECTANGLE, adListener, adRequest);
    }

    /**
     * The context is used only to read the default shared preferences for the child-directed step.
     * The configurator calls run in a fixed order: defaults first, so that the child-directed and
     * content-rating settings made after them take precedence.
     */
    public AdRequest getAdRequest(Context context, boolean isIba, final AdmobIbaConfigurator admobIbaConfigurator, final AdmobPlacementData adapterPlacements) {
        Bundle extras = new Bundle();
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Starts from the current global configuration, so settings made elsewhere carry over and
        // only what the configurator sets is changed.
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration();
        // now build the request configuration
        RequestConfiguration.Builder requestConfigBuilder = requestConfiguration.toBuilder();
        // set defaults
        admobIbaConfigurator.setRequestConfigurationDefaults(requestConfigBuilder);
        // set child directed
        admobIbaConfigurator.setChildDirected(PreferenceManager.getDefaultSharedPreferences(context), isIba, extras, requestConfigBuilder);
        // set ad content rating
        admobIbaConfigurator.setAdContentRating(requestConfigBuilder, adapterPlacements);

        // build the request
        adRequestBuilder.addNetworkExtras(new AdMobExtras(extras));
        // By this point the extras bundle holds whatever setChildDirected put in it, and it has
        // just been attached to the request. Setting the configuration is global, so it also
        // applies to ads requested afterwards by other adapters.
        MobileAds.setRequestConfiguration(requestConfigBuilder.build());

        return adRequestBuilder.build();
    }

    public boolean isHeightLowerThan720DpAngHigherThan400Dp(final Context applicationContext) {
        Resources resources = applicationContext.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        float density = displayMetrics.density;

        // Pixels are converted to dp by dividing by density, and both bounds are exclusive. For
        // example, 1920 px at density 3.0 gives 640 dp and returns true, while 2400 px at 2.625
        // gives about 914 dp and returns false. Exactly 720 or 400 dp returns false.
        float heightDp = heightPixels / density;
        boolean isHeightLowerThan720dp = heightDp < 720;
        boolean isHeightHigherThan400dp = heightDp > 400;
        log.debug("screen height in dp = {}", heightDp);

        return isHeightLowerThan720dp && isHeightHigherThan400dp;
    }

    public boolean isInterstitialLoaded(InterstitialAd mInterstitialAd) {
        // Loaded here means only that the caller holds a non-null reference. It does not tell
        // whether the ad was already shown.
        return mInterstitialAd != null;
    }

    public boolean isRewardedVideoLoaded(RewardedAd rewardedAd) {
        return rewardedAd != null;
    }

}
