// Stand-in for the Chartboost SDK entry point (com.chartboost.sdk.Chartboost), an ad service that is
// not rebuilt: interstitials and rewarded videos cache at once and show a plain placeholder, calling
// the delegate (cached, displayed, completed, dismissed, closed). It keeps the data use consents it
// was given.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Privacy.model.DataUseConsent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Chartboost {

    /** The data use consents given so far, by privacy standard. */
    public static final Map<String, Object> DATA_USE_CONSENTS = new HashMap<>();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> CACHED = new HashSet<>();
    private static Context context;
    private static ChartboostDelegate delegate;

    private Chartboost() {
    }

    /**
     * Only keeps the context here; Chartboost uses the app ID and signature to start a session.
     */
    public static void startWithAppId(Context appContext, String appId, String appSignature) {
        context = appContext;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /**
     * Empty here; in Chartboost, auto-caching fetches the next ad after one is shown.
     */
    public static void setAutoCacheAds(boolean autoCache) {
    }

    /**
     * Empty here; Chartboost hides the system bars during ads when this is set.
     */
    public static void setShouldHideSystemUI(boolean hide) {
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void addDataUseConsent(Context appContext, DataUseConsent consent) {
        DATA_USE_CONSENTS.put(consent.getPrivacyStandard(), consent.getConsent());
    }

    public static void cacheInterstitial(String location) {
        MAIN.post(() -> {
            if (delegate.shouldRequestInterstitial(location)) {
                CACHED.add("i" + location);
                delegate.didCacheInterstitial(location);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return CACHED.contains("i" + location);
    }

    public static void showInterstitial(String location) {
        if (!delegate.shouldDisplayInterstitial(location) || !CACHED.remove("i" + location)) {
            return;
        }
        delegate.willDisplayInterstitial(location);
        showPlaceholder("Chartboost interstitial " + location, () -> delegate.didDisplayInterstitial(location), () -> {
            delegate.didDismissInterstitial(location);
            delegate.didCloseInterstitial(location);
        });
    }

    public static void cacheRewardedVideo(String location) {
        MAIN.post(() -> {
            CACHED.add("r" + location);
            delegate.didCacheRewardedVideo(location);
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return CACHED.contains("r" + location);
    }

    public static void showRewardedVideo(String location) {
        if (!delegate.shouldDisplayRewardedVideo(location) || !CACHED.remove("r" + location)) {
            return;
        }
        delegate.willDisplayVideo(location);
        showPlaceholder("Chartboost rewarded video " + location, () -> delegate.didDisplayRewardedVideo(location), () -> {
            // The reward is fixed at 1 here; Chartboost passes the amount set for the location.
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didDismissRewardedVideo(location);
            delegate.didCloseRewardedVideo(location);
        });
    }

    /** The SDK was started with the application context only, so its placeholder is a toast. */
    private static void showPlaceholder(String text, Runnable displayed, Runnable closed) {
        MAIN.post(() -> {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            displayed.run();
            MAIN.post(closed);
        });
    }
}
