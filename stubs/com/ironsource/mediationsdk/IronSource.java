// Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk.IronSource) in its
// demand-only mode, an ad service that is not rebuilt: instances load at once, full-screen ads show
// a plain placeholder over the activity and call the listeners (ready, opened, rewarded, closed),
// banners are placeholder layouts. It keeps the consent and metadata it was given and whether the
// app told it of a pause.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class IronSource {

    public enum AD_UNIT { BANNER, INTERSTITIAL, REWARDED_VIDEO }

    /** The consent and metadata values given so far. */
    public static Boolean consent;
    public static final Map<String, String> METADATA = new HashMap<>();
    /** The activity the SDK was last told is paused; null once it is told of a resume. */
    public static Activity pausedActivity;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> READY = new HashSet<>();
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedListener;
    private static Activity lastActivity;

    private IronSource() {
    }

    /**
     * init and initISDemandOnly do nothing here, so no ironSource setup or network work happens
     * and loads succeed regardless.
     */
    public static void init(Activity activity, String appKey) {
    }

    public static void initISDemandOnly(Context context, String appKey, AD_UNIT... adUnits) {
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void setConsent(boolean given) {
        consent = given;
    }

    public static void setMetaData(String key, String value) {
        METADATA.put(key, value);
    }

    public static void onPause(Activity activity) {
        pausedActivity = activity;
    }

    public static void onResume(Activity activity) {
        pausedActivity = null;
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        // Each load always reports ready on the main thread. Neither load-failed callback is ever
        // called, unlike ironSource, which can report no fill or errors.
        load(activity, "i" + instanceId, () -> interstitialListener.onInterstitialAdReady(instanceId));
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return READY.contains("i" + instanceId);
    }

    /**
     * Showing does not check readiness, so an instance that never loaded still opens. ironSource
     * would call the show-failed callback instead.
     */
    public static void showISDemandOnlyInterstitial(String instanceId) {
        showPlaceholder("i" + instanceId, "ironSource interstitial " + instanceId, () -> interstitialListener.onInterstitialAdOpened(instanceId),
                () -> interstitialListener.onInterstitialAdClosed(instanceId));
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        load(activity, "r" + instanceId, () -> rewardedListener.onRewardedVideoAdLoadSuccess(instanceId));
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return READY.contains("r" + instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        showPlaceholder("r" + instanceId, "ironSource rewarded " + instanceId, () -> rewardedListener.onRewardedVideoAdOpened(instanceId), () -> {
            rewardedListener.onRewardedVideoAdRewarded(instanceId);
            rewardedListener.onRewardedVideoAdClosed(instanceId);
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /**
     * The instance id is ignored, and the banner always reports loaded on the main thread.
     */
    public static void loadBanner(IronSourceBannerLayout banner, String instanceId) {
        MAIN.post(() -> banner.getBannerListener().onBannerAdLoaded());
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }

    private static void load(Activity activity, String key, Runnable ready) {
        lastActivity = activity;
        MAIN.post(() -> {
            READY.add(key);
            ready.run();
        });
    }

    /**
     * The placeholder goes over the activity last passed to a load call, not an ironSource
     * full-screen activity. It closes by itself two main-thread turns later without user action.
     */
    private static void showPlaceholder(String key, String text, Runnable opened, Runnable closed) {
        READY.remove(key);
        TextView placeholder = new TextView(lastActivity);
        placeholder.setText(text);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        ViewGroup content = lastActivity.findViewById(android.R.id.content);
        content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MAIN.post(() -> {
            opened.run();
            MAIN.post(() -> {
                content.removeView(placeholder);
                closed.run();
            });
        });
    }
}
