/*
 * Wraps the myTarget ads SDK behind one shared object that builds, configures, starts loading and
 * shows banner, interstitial, rewarded and native ads. Each load method creates the SDK ad with
 * the given app id. It adds user data to the ad's custom params through the IBA configurator only
 * when the payload allows data sharing, attaches the caller's listener and starts the load. It
 * then returns the ad, which the caller keeps for showing and cleanup. Rewarded ads use the same
 * InterstitialAd type as interstitials and are loaded with the same steps.
 */
package com.ixtenix.inventory.navidad.adapters.mytarget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.my.target.ads.InterstitialAd;
import com.my.target.ads.MyTargetView;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.factories.NativeViewsFactory;
import com.my.target.nativeads.views.IconAdView;
import com.my.target.nativeads.views.MediaAdView;
import com.ixtenix.inventory.navidad.AppServices;
import com.ixtenix.inventory.navidad.adapters.BaseProxy;
import com.ixtenix.inventory.navidad.adapters.mytarget.payload.MytargetPayloadData;

import java.util.ArrayList;

public class MytargetProxy extends BaseProxy {
    /**
     * Set lazily on the first getInstance call and returned by every later call; the private
     * constructor keeps other code from making more.
     */
    private static MytargetProxy instance;

    private MytargetProxy() {
    }

    public static MytargetProxy getInstance() {
        if (instance == null) {
            instance = new MytargetProxy();
        }
        return instance;
    }

    public MyTargetView loadBannerAd(Activity activity, AppServices appServices, MytargetIbaConfigurator mytargetIbaConfigurator, MyTargetView.MyTargetViewListener listener, MytargetPayloadData payloadData, int appid, boolean isIba) {
        // init must get the app id before load; data sharing and the listener are set first so the
        // request carries the custom params and the callbacks reach the listener.
        MyTargetView adView = new MyTargetView(activity);
        adView.init(appid);
        if (payloadData.isDataSharingAllowed()) {
            mytargetIbaConfigurator.setUserData(appServices, isIba, adView.getCustomParams());
        }
        adView.setListener(listener);
        adView.load();
        return adView;
    }

    public InterstitialAd loadInterstitialAd(Activity activity, AppServices appServices, MytargetIbaConfigurator mytargetIbaConfigurator, InterstitialAd.InterstitialAdListener listener, MytargetPayloadData payloadData, int appid, boolean isIba) {
        InterstitialAd interstitialAd = new InterstitialAd(appid, activity);
        interstitialAd.useExoPlayer(false);
        if (payloadData.isDataSharingAllowed()) {
            mytargetIbaConfigurator.setUserData(appServices, isIba, interstitialAd.getCustomParams());
        }
        interstitialAd.setListener(listener);
        interstitialAd.load();
        return interstitialAd;
    }

    public void showInterstitialAd(InterstitialAd interstitialAd) {
        // A null ad, for example when no load was ever started, is ignored instead of shown.
        if (interstitialAd != null) interstitialAd.show();
    }

    public InterstitialAd loadRewardedAd(Activity activity, AppServices appServices, MytargetIbaConfigurator mytargetIbaConfigurator, InterstitialAd.InterstitialAdListener listener, MytargetPayloadData payloadData, int appid, boolean isIba) {
        // Built with the same steps as loadInterstitialAd; the two differ only in the listener the
        // caller passes in.
        InterstitialAd rewardedAd = new InterstitialAd(appid, activity);
        rewardedAd.useExoPlayer(false);
        if (payloadData.isDataSharingAllowed()) {
            mytargetIbaConfigurator.setUserData(appServices, isIba, rewardedAd.getCustomParams());
        }
        rewardedAd.setListener(listener);
        rewardedAd.load();
        return rewardedAd;
    }

    public void showRewardedAd(InterstitialAd rewardedAd) {
        if (rewardedAd != null) rewardedAd.show();
    }

    public NativeAd loadNativeAd(Activity activity, AppServices appServices, MytargetIbaConfigurator mytargetIbaConfigurator, NativeAd.NativeAdListener listener, MytargetPayloadData payloadData, int appid, boolean isIba) {
        NativeAd nativeAd = new NativeAd(appid, activity);
        if (payloadData.isDataSharingAllowed()) {
            mytargetIbaConfigurator.setUserData(appServices, isIba, nativeAd.getCustomParams());
        }
        nativeAd.setListener(listener);
        nativeAd.useExoPlayer(false);
        nativeAd.load();
        return nativeAd;
    }

    public void showNativeAd(Activity activity, NativeAd nativeAd, LinearLayout mainLayout,
                             ArrayList<View> clickableViews, ImageView appIcon, Button downloadButton) {
        // Adds the media view to mainLayout, then gathers the icon, the media view and the
        // download button as the clickable views handed to registerView.
        MediaAdView mediaAdView = NativeViewsFactory.getMediaAdView(activity);
        mainLayout.addView(mediaAdView);
        // Only the id of this IconAdView is used: appIcon takes it, and the IconAdView itself is
        // never added to a layout.
        IconAdView iconAdView = new IconAdView(activity);
        int iconId = iconAdView.getId();
        appIcon.setId(iconId);
        // clickableViews is the caller's list and is appended to in place, so reusing one list
        // across calls keeps the earlier entries in it.
        clickableViews.add(appIcon);
        clickableViews.add(mediaAdView);
        clickableViews.add(downloadButton);
        // The ad was loaded by loadNativeAd; registering the views shows its loaded content.
        nativeAd.registerView(mainLayout, clickableViews);
        nativeAd.useExoPlayer(false);
    }

}
