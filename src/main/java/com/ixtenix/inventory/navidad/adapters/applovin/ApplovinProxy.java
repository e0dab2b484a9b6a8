/*
 * Wraps the AppLovin SDK calls that load and show banner, interstitial and rewarded ads, as one
 * shared instance. Every load or show method first gets an SDK object for the given key from the
 * activity's application context. It then hands the caller's listeners to the SDK, so results come
 * back through those listeners rather than through return values. A load step must come before the
 * matching show step: the caller passes back the loaded interstitial ad, or the rewarded object
 * returned here, in order to show it.
 */
package com.ixtenix.inventory.navidad.adapters.applovin;

import android.app.Activity;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.ixtenix.inventory.navidad.adapters.BaseProxy;

public class ApplovinProxy extends BaseProxy {

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static ApplovinProxy instance;

    private ApplovinProxy() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ApplovinProxy getInstance() {
        if (instance == null){
            instance = new ApplovinProxy();
        }
        return instance;
    }

    /**
     * Builds a banner view wired to the three listeners and starts a separate fetch of a banner
     * ad. The view is returned empty, and the fetched ad reaches the load listener; bannerRenderAd
     * is the step that puts an ad into the view.
     */
    AppLovinAdView loadBannerAd(Activity activity,
                                String sdkKey,
                                String zoneId,
                                AppLovinAdDisplayListener appLovinAdDisplayListener,
                                AppLovinAdLoadListener appLovinLoadListener,
                                AppLovinAdClickListener appLovinAdClickListener) {

        AppLovinSdk appLovinSdk = getSdkInstance(activity, sdkKey);

        AppLovinAdView adView = new AppLovinAdView(appLovinSdk, AppLovinAdSize.BANNER, activity);
        adView.setAdClickListener(appLovinAdClickListener);
        adView.setAdDisplayListener(appLovinAdDisplayListener);
        adView.setAdLoadListener(appLovinLoadListener);

        // A null, empty or whitespace-only zone id falls back to a request by banner size alone;
        // any other value requests an ad for that zone.
        if(zoneId == null || zoneId.trim().isEmpty())
            appLovinSdk.getAdService().loadNextAd(AppLovinAdSize.BANNER, appLovinLoadListener);
        else
            appLovinSdk.getAdService().loadNextAdForZoneId(zoneId, appLovinLoadListener);

        return adView;
    }

    /**
     * Readiness here means only that a view exists; it does not look at whether an ad has been
     * rendered into it.
     */
    boolean isBannerReady(AppLovinAdView appLovinAdView) {
        return appLovinAdView != null;
    }

    void bannerRenderAd(AppLovinAdView appLovinAdView, AppLovinAd applovinAd) {
        appLovinAdView.renderAd(applovinAd);
    }

    /**
     * Only starts the fetch, using the same blank-zone rule as banners. The loaded ad arrives
     * through the listener, and the caller must keep it to pass to showInterstitialAd.
     */
    public void loadInterstitialAd(Activity activity, String sdkKey, String zoneId, AppLovinAdLoadListener appLovinAdLoadListener) {

        AppLovinSdk appLovinSdk = getSdkInstance(activity, sdkKey);

        if(zoneId == null || zoneId.trim().isEmpty())
            appLovinSdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, appLovinAdLoadListener);
        else
            appLovinSdk.getAdService().loadNextAdForZoneId(zoneId, appLovinAdLoadListener);
    }

    /**
     * Creates a fresh interstitial dialog for each show, attaches the listeners and displays the
     * given ad. It returns false without touching the SDK when no ad is given, and true once the
     * show is started rather than when the ad is seen.
     */
    public boolean showInterstitialAd(Activity activity, AppLovinAd applovinAd, String sdkKey, AppLovinAdDisplayListener appLovinAdDisplayListener, AppLovinAdLoadListener appLovinLoadListener, AppLovinAdClickListener appLovinAdClickListener, AppLovinAdVideoPlaybackListener appLovinMuteListener) {
        if(applovinAd != null) {
            AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(getSdkInstance(activity, sdkKey), activity.getApplicationContext());
            interstitialAdDialog.setAdDisplayListener(appLovinAdDisplayListener);
            interstitialAdDialog.setAdClickListener(appLovinAdClickListener);
            interstitialAdDialog.setAdLoadListener(appLovinLoadListener);
            interstitialAdDialog.setAdVideoPlaybackListener(appLovinMuteListener);
            interstitialAdDialog.showAndRender(applovinAd);
            return true;
        }
        return false;
    }

    /**
     * Returns the rewarded object at once, before preloading finishes, so callers must check
     * isReadyRewardedAd before showing; the outcome of the preload goes to loadListener.
     */
    public AppLovinIncentivizedInterstitial loadRewardedAd(Activity activity,String sdkKey, String zoneId,AppLovinAdLoadListener loadListener ) {
        AppLovinIncentivizedInterstitial appLovinIncentivizedInterstitial = null;
        // A non-blank zone id creates a zone-specific object; null, empty or whitespace gives one
        // created from the SDK alone.
        if(zoneId != null && !zoneId.trim().isEmpty())
            appLovinIncentivizedInterstitial = AppLovinIncentivizedInterstitial.create(zoneId, getSdkInstance(activity, sdkKey));
        else
            appLovinIncentivizedInterstitial = AppLovinIncentivizedInterstitial.create(getSdkInstance(activity, sdkKey));

        appLovinIncentivizedInterstitial.preload(loadListener);
        return appLovinIncentivizedInterstitial;
    }

    /**
     * Returns true when a show was started on a non-null object and false otherwise; it does not
     * check readiness itself.
     */
    public boolean showRewardedAd(Activity activity, AppLovinIncentivizedInterstitial appLovinIncentivizedInterstitial, AppLovinAdDisplayListener appLovinAdDisplayListener, AppLovinAdRewardListener appLovinAdRewardListener, AppLovinAdVideoPlaybackListener appLovinMuteListener, AppLovinAdClickListener appLovinAdClickListener) {
        if(appLovinIncentivizedInterstitial!=null) {
            appLovinIncentivizedInterstitial.show(activity, appLovinAdRewardListener, appLovinMuteListener, appLovinAdDisplayListener, appLovinAdClickListener);
            return true;
        }
        return false;
    }

    /**
     * A null object, one never created or one already cleared, reports not ready instead of
     * throwing.
     */
    public boolean isReadyRewardedAd(AppLovinIncentivizedInterstitial appLovinIncentivizedInterstitial) {
        return appLovinIncentivizedInterstitial != null && appLovinIncentivizedInterstitial.isAdReadyToDisplay();
    }

    /**
     * Builds new settings on each call and asks the SDK for the instance for this key, always
     * passing the application context.
     */
    private AppLovinSdk getSdkInstance(Activity activity, String sdkKey) {
        AppLovinSdkSettings appLovinSdkSettings = new AppLovinSdkSettings(activity.getApplicationContext());
        return AppLovinSdk.getInstance(sdkKey,appLovinSdkSettings,activity.getApplicationContext());
    }
}
