/*
 * Wraps the Google Mobile Ads SDK for Ad Manager. One shared instance starts SDK initialization
 * once and queues listeners until it completes. It then builds ad requests and loads or shows
 * banner, MREC, interstitial, native and rewarded ads. Requests are built on two paths:
 * getPublisherAdRequest writes child-directed and content-rating settings into the SDK's global
 * request configuration, and getRtbPublisherAdRequest copies bidding key-values into custom
 * targeting. Both paths add the same price and age/gender targeting. Loads run asynchronously, so
 * results reach the caller only through the listeners and callbacks it passes in.
 */
package com.ixtenix.inventory.navidad.adapters.adx;

import android.app.Activity;
import android.content.Context;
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
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixtenix.inventory.api.o7.legislation.LegislationUserData;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.BaseProxy;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdxProxy extends BaseProxy {
    private static final Logger log = LoggerFactory.getLogger("navidad");

    /**
     * Process-wide singleton, created by the first getInstance call.
     */
    private static AdxProxy instance;

    /**
     * Network key used to fetch the user's legislation data for age and gender targeting.
     */
    private final String adNetwork;

    /**
     * Set only in the SDK completion callback; isInitializing stops a second MobileAds.initialize
     * call while the first is pending.
     */
    private volatile boolean initialized = false;
    private volatile boolean isInitializing = false;
    private final Lock lock;
    /**
     * Listeners waiting for initialization; each is called from the completion callback under
     * lock, and none are removed afterwards.
     */
    private List<OnInitializationCompleteListener> initList;


    private AdxProxy(String adNetwork) {
        this.adNetwork = adNetwork;
        this.lock = new ReentrantLock();
        this.initList = new ArrayList<>();
    }

    /**
     * The adNetwork argument matters only on the first call; later calls return the instance built
     * with the first value.
     */
    public static AdxProxy getInstance(String adNetwork){
        if(instance == null){
            instance = new AdxProxy(adNetwork);
        }
        return instance;
    }

      /**
       * Starts SDK initialization at most once and returns whether it has finished. A non-null
       * listener is queued only while initialization is incomplete. If initialization is already
       * done, the method returns true at once and the listener is never called, so callers must
       * act on the return value themselves, as loadAdx does. The first call normally returns false
       * because MobileAds.initialize completes asynchronously.
       */
      public synchronized boolean initialize(
            Context context,
            final OnInitializationCompleteListener initializationCompleteListener) {

        if(initialized) {
            return true;
        }

        this.lock.lock();
        if(!initialized && initializationCompleteListener != null) {
            this.initList.add(initializationCompleteListener);
        }
        this.lock.unlock();

        if(!initialized && !isInitializing) {
            this.isInitializing = true;
            MobileAds.initialize(
                    context,
                    initializationStatus -> {

                        // Holding the lock stops initialize from adding a listener while the list
                        // is being iterated.
                        lock.lock();
                        for (OnInitializationCompleteListener listener : initList) {
                            listener.onInitializationComplete(initializationStatus);
                        }
                        initialized = true;
                        isInitializing = false;
                        lock.unlock();
                    }
            );
        }

        return initialized;
    }

    /**
     * The view is returned before loading finishes, and success or failure is reported only
     * through adListener. The caller still has to attach the view to a layout.
     */
    AdManagerAdView loadBannerAd(
            final Activity activity,
            final String adUnitId,
            final AdSize adSize,
            final AdListener adListener, AdManagerAdRequest publisherAdRequest){
        AdManagerAdView adView = new AdManagerAdView(activity);

        adView.setAdUnitId(adUnitId);
        adView.setAdSizes(adSize);


        adView.setAdListener(adListener);
        adView.loadAd(publisherAdRequest);

        return adView;
    }

    void loadInterstitialAd(
            final Activity activity,
            final String adUnitId,
            final AdManagerInterstitialAdLoadCallback adInterstitialLoadCallback,
            final AdManagerAdRequest publisherAdRequest){
        // The loaded ad reaches the caller only through adInterstitialLoadCallback, which must
        // store it for isInterstitialLoaded and showInterstitialAd.
        AdManagerInterstitialAd.load(activity, adUnitId, publisherAdRequest, adInterstitialLoadCallback);
    }

    /**
     * Loaded means only that a non-null ad was handed over; it does not tell whether that ad was
     * already shown.
     */
    boolean isInterstitialLoaded(AdManagerInterstitialAd ad){
        return ad != null;
    }

    void showInterstitialAd(AdManagerInterstitialAd ad,
                           FullScreenContentCallback adInterstitialShowListener,
                           Activity activity){
        // A null ad is skipped, and no show callback fires in that case.
        if(ad != null){
            ad.setImmersiveMode(true);
            ad.setFullScreenContentCallback(adInterstitialShowListener);
            ad.show(activity);
        }
    }

    void loadNativeAd(Context context, String adUnitId, NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener,
                      AdListener adListener, AdRequest publisherAdRequest){
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        // Loaded native ads go to onNativeAdLoadedListener, and failures and clicks go to
        // adListener; the native options are left at SDK defaults.
        AdLoader adLoader = builder.forNativeAd(
                onNativeAdLoadedListener).withAdListener(adListener).withNativeAdOptions(
                new NativeAdOptions.Builder()
                        .build()
        ).build();
        adLoader.loadAd(publisherAdRequest);
    }

    public void showNativeAd (Activity activity, NativeAd nativeAD, LinearLayout adView, ImageView iconView, TextView titleView, Button ctaButton){

        NativeAdView adViewDynamic = new NativeAdView(activity.getApplicationContext());
        MediaView adMedia = new MediaView(activity.getApplicationContext());
        adViewDynamic.setMediaView(adMedia);

        adViewDynamic.addView(adMedia);

        // The asset views are registered before the ad is attached, as the SDK tracks only the
        // views registered by then. The media view was added earlier so the SDK can render the
        // ad's media in it.
        adViewDynamic.setHeadlineView(titleView);
        adViewDynamic.setIconView(iconView);
        adViewDynamic.setCallToActionView(ctaButton);
        adViewDynamic.setNativeAd(nativeAD);
        adView.addView(adViewDynamic);
    }

    /**
     * An MREC uses the same view and request path as a banner; only the caller's adSize differs.
     */
    public AdManagerAdView loadMrecAd(
             final Activity activity,
             final String adUnitId,
             final AdSize adSize,
             final AdListener adListener, AdManagerAdRequest publisherAdRequest){
        return loadBannerAd(activity, adUnitId, adSize, adListener, publisherAdRequest);
    }

    /**
     * Builds the non-bidding request. The child-directed and content-rating settings go into the
     * SDK's process-wide RequestConfiguration, so they also apply to later requests, including RTB
     * ones, until this method runs again.
     */
    AdManagerAdRequest getPublisherAdRequest(
                                             Context context,
                                             boolean isIba,
                                             AppServices appServices,
                                             AdxIbaConfigurator adxIbaConfigurator,
                                             AdxPlacementData placementData,
                                             AdxPayloadData adxPayloadData){
        Bundle extras = new Bundle();

        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        // Starts from the current global configuration so settings not touched below are kept.
        RequestConfiguration.Builder builderRequestConfig = MobileAds.getRequestConfiguration().toBuilder();

        adxIbaConfigurator.setRequestConfigurationDefaults(builderRequestConfig);
        // Child-directed data is written both into extras, which travel with this request as AdMob
        // network extras, and into the global configuration builder.
        adxIbaConfigurator.setChildDirected(
                PreferenceManager.getDefaultSharedPreferences(context),
                isIba,
                extras,
                builderRequestConfig,
                appServices);
        adxIbaConfigurator.setAdContentRating(builderRequestConfig, placementData, appServices);

        builder.addNetworkExtras(new AdMobExtras(extras));
        setGeneralTargetingParameters(builder, adxPayloadData, appServices);

        // Apply changes.
        RequestConfiguration requestConfiguration = builderRequestConfig.build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        return builder.build();
    }

    /**
     * Builds the bidding request. Child-directed data goes only into per-request extras, because
     * null is passed for the configuration builder, so the global RequestConfiguration stays
     * unchanged.
     */
    AdManagerAdRequest getRtbPublisherAdRequest(
                                                final Context context,
                                                final boolean isIba,
                                                final AppServices appServices,
                                                AdxIbaConfigurator adxIbaConfigurator, final Map<String, List<String>> rtbParams, AdSize adSize, AdxPayloadData adapterPayload) {
        log.debug("Rtb Publisher ad Request will be used.");
        // Only the debug log is guarded: a failure while serialising rtbParams is logged and
        // request building continues.
        try {

            log.debug("Targeting params used: {}", new JSONObject(rtbParams).toString());
        } catch (NullPointerException npe) {
            log.error(npe.getMessage(), npe);
        }
        Bundle extras = new Bundle();
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

        setTargetingParams(builder, rtbParams, adSize, adapterPayload, appServices);

        adxIbaConfigurator.setChildDirected(
                PreferenceManager.getDefaultSharedPreferences(context),
                isIba,
                extras,
                null,
                appServices);
        builder.addNetworkExtras(new AdMobExtras(extras));

        return builder.build();
    }

    /**
     * hb_size is taken from adSize only when the bidder did not send it; for example, a 411x731
     * size gives "411x731". All entries are then copied as given, followed by the payload's price
     * and user targeting. rtbParams must not be null.
     */
    private void setTargetingParams(
            AdManagerAdRequest.Builder builder,
            Map<String, List<String>> rtbParams,
            AdSize adSize, AdxPayloadData adapterPayload,
            AppServices appServices) {
        if(!rtbParams.containsKey("hb_size")){
            String hb_size_value = adSize.getWidth() + "x" + adSize.getHeight();
            builder.addCustomTargeting("hb_size", hb_size_value);
        }

        for (Map.Entry<String, List<String>> entry : rtbParams.entrySet()) {
            builder.addCustomTargeting(
                    entry.getKey(),
                    entry.getValue());
        }

        setGeneralTargetingParameters(builder, adapterPayload, appServices);
    }

    /**
     * upr_pb is added only when the payload has a price target, and age/gender only when data
     * sharing is allowed. Gender "m" or "M" maps to "1", "f" or "F" to "2", and anything else,
     * including null, to "0". A null age is sent as an empty string, so both keys are present
     * whenever sharing is allowed.
     */
    private void setGeneralTargetingParameters(AdManagerAdRequest.Builder builder, AdxPayloadData adxPayloadData, AppServices appServices) {
        if (adxPayloadData.getPriceTarget() != null) {
            // Pricing targeting.
            builder.addCustomTargeting("upr_pb", adxPayloadData.getPriceTarget());
        }
        if(adxPayloadData.isDataSharingAllowed()) {
            LegislationUserData legislationUserData = appServices.getLegislationService().getLegislationUserData(this.adNetwork);
            String gender = legislationUserData.getGender();
            String age = legislationUserData.getAge();
            String genderCode = "0";
            if (gender != null) {
                if (gender.equalsIgnoreCase("m")) {
                    genderCode = "1";
                } else if (gender.equalsIgnoreCase("f")) {
                    genderCode = "2";
                }
            }

            age = age != null ? age : "";
            builder.addCustomTargeting("age_O7", age);
            builder.addCustomTargeting("gender_O7", genderCode);
        }
    }

    public void loadRewarded(Activity activity, String placement, RewardedAdLoadCallback rewardedAdLoadCallback, AdManagerAdRequest AdManagerAdRequest) {
        RewardedAd.load(activity.getApplicationContext(), placement, AdManagerAdRequest, rewardedAdLoadCallback);
    }

    /**
     * rewardedAdCallback must also be a FullScreenContentCallback, as the adapter's ShowListener
     * is; any other listener type makes the cast throw ClassCastException. A null ad is skipped
     * with no callback.
     */
    public void showRewarded(Activity activity, RewardedAd rewardedAd, OnUserEarnedRewardListener rewardedAdCallback) {
        if(rewardedAd != null){
            rewardedAd.setImmersiveMode(true);
            rewardedAd.setFullScreenContentCallback((FullScreenContentCallback) rewardedAdCallback);
            rewardedAd.show(activity, rewardedAdCallback);
        }
    }

    public boolean isRewardedLoaded(RewardedAd rewardedAd){
        return rewardedAd != null;
    }

    /**
     * Converts screen height to dp and checks the open range 400–720. For example, 1920 px at
     * density 2.625 gives about 731 dp, so false; 1280 px at density 2.0 gives 640 dp, so true.
     * Exactly 400 or 720 dp returns false.
     */
    public boolean isHeightLowerThan720DpAngHigherThan400Dp(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
        log.debug("screen height in dp = {}", dpHeight);
        return dpHeight < 720 && dpHeight > 400;
    }
}
