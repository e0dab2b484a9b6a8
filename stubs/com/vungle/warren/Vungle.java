// Stand-in for the Vungle SDK 6 entry point (com.vungle.warren.Vungle), an ad service that is not
// rebuilt: it initialises at once, placements (and header-bidding markups) load at once, and a
// played ad shows a plain placeholder and calls the callback (start, viewed, rewarded, end). It
// keeps the consent values it was given and hands out one bid token per process.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class Vungle {

    public enum Consent { OPTED_IN, OPTED_OUT }

    /** The consent values and settings given so far. */
    public static Consent ccpaStatus;
    public static Consent consentStatus;
    public static String consentMessageVersion;
    public static VungleSettings settings;

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final Set<String> LOADED = new HashSet<>();
    static Context context;
    private static String bidToken;

    private Vungle() {
    }

    public static void init(String appId, Context appContext, InitCallback callback, VungleSettings vungleSettings) {
        settings = vungleSettings;
        context = appContext;
        MAIN.post(callback::onSuccess);
    }

    /**
     * True as soon as init is called, before onSuccess runs; the SDK reports true only once
     * initialisation has finished.
     */
    public static boolean isInitialized() {
        return context != null;
    }

    public static void updateCCPAStatus(Consent status) {
        ccpaStatus = status;
    }

    public static void updateConsentStatus(Consent status, String messageVersion) {
        consentStatus = status;
        consentMessageVersion = messageVersion;
    }

    /** The token a header-bidding request carries for this device; one per process. */
    public static synchronized String getAvailableBidTokens(Context context) {
        if (bidToken == null) {
            bidToken = UUID.randomUUID().toString();
        }
        return bidToken;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        loadAd(placementId, null, null, callback);
    }

    public static void loadAd(String placementId, String adMarkup, AdConfig config, LoadAdCallback callback) {
        load(key(placementId, adMarkup), placementId, callback);
    }

    public static boolean canPlayAd(String placementId) {
        return canPlayAd(placementId, null);
    }

    public static boolean canPlayAd(String placementId, String adMarkup) {
        return LOADED.contains(key(placementId, adMarkup));
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        playAd(placementId, null, config, callback);
    }

    public static void playAd(String placementId, String adMarkup, AdConfig config, PlayAdCallback callback) {
        if (!LOADED.remove(key(placementId, adMarkup))) {
            MAIN.post(() -> callback.onError(placementId, new VungleException(VungleException.AD_UNABLE_TO_PLAY)));
            return;
        }
        // The SDK plays in an activity of its own; given only the application context, the
        // stand-in's placeholder is a toast.
        MAIN.post(() -> {
            Toast.makeText(context, "Vungle " + placementId, Toast.LENGTH_LONG).show();
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            MAIN.post(() -> {
                callback.onAdRewarded(placementId);
                callback.onAdEnd(placementId, true, false);
                callback.onAdEnd(placementId);
            });
        });
    }

    public static VungleNativeAd getNativeAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!LOADED.remove(key(placementId, null))) {
            return null;
        }
        return new VungleNativeAd(context, placementId, callback);
    }

    static void load(String key, String placementId, LoadAdCallback callback) {
        MAIN.post(() -> {
            if (!isInitialized()) {
                callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
                return;
            }
            LOADED.add(key);
            callback.onAdLoad(placementId);
        });
    }

    static String key(String placementId, String adMarkup) {
        return adMarkup == null ? placementId : placementId + "/" + adMarkup;
    }
}
