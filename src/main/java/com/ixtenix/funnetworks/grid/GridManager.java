/*
 * Turns each config update from FelisCore into stored grid state. registerToFelis listens for
 * config events, and onConfigUpdated moves the work to a worker thread. onConfigUpdatedGridData
 * then parses the raw JSON, copies many sections into the PREFS SharedPreferences file through one
 * editor, fills static JSON-string caches, notifies callbacks on the UI thread, downloads grid
 * button icons and finally shows the grid button. The static getters expose those caches, loading
 * some lazily from the same preferences, so they work without a GridManager instance. On
 * construction, data stored under another app version code is wiped before the listener is
 * attached, and showFreeGridAtStartup keeps its own timestamp for an 18-hour check.
 */
package com.ixtenix.funnetworks.grid;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.felis.core.config.domain.ConfigEvent;
import com.ixtenix.felis.core.config.domain.General;
import com.ixtenix.felis.core.config.domain.RefreshReason;
import com.ixtenix.funnetworks.FunNetworks;
import com.ixtenix.funnetworks.R;
import com.ixtenix.funnetworks.concurrency.O7Dispatchers;
import com.ixtenix.funnetworks.felis.ConfigCompat;
import com.ixtenix.funnetworks.grid.analytics.GridAnalyticsEvents;
import com.ixtenix.funnetworks.push.PushNotifications;
import com.ixtenix.funnetworks.util.CountryManager;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.RESTClient;
import com.ixtenix.funnetworks.util.Util;
import com.ixtenix.funnetworks.util.VersionCodeManager;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Util class which handles grid.
 * <p>
 * Logic:
 * Stores app information and grid buttons data from the config. Downloads and stores button icons.
 */
public class GridManager {

    public static final String TAG = GridManager.class.getSimpleName();
    // from grid - to be referenced
    public static final String GRID_COUNTRY_CODE = "cC";
    /**
     * Key under which the native-ad label flag is stored; it is copied from the ext section and
     * read back by shouldShowAdLabel.
     */
    public static final String NATIVE_AD_LABEL = "nAALE";
    // tracking info
    public static final String SEND_ERROR_REPORT_ENABLED = "eE";
    /**
     * Both report flags are read from the cR object through GridPrefsUtils and are removed from
     * preferences together when that object is missing.
     */
    public static final String SEND_NON_FATAL_REPORT_ENABLED = "nFTE";

    /**
     * The keys from here to SWAMPATTACK_REWARDED_ADS_TIME_FRAME_IN_SEC are all read from the ext
     * section. The four boolean ones are stored with putBoolean, the offers key as a serialized
     * JSON array, and the rest through GridPrefsUtils.
     */
    public static final String SWAMPATTACK_IAPENABLED = "iD";
    public static final String SWAMPATTACK_UPSELL = "iUE";
    public static final String SWAMPATTACK_MIN_STEP_FOR_MULTIPLAYER = "mSFM";
    public static final String SWAMPATTACK_BASE_MULTIPLAYER_DIFFICULTY = "bMD";
    public static final String SWAMPATTACK_DOWNLOAD_CONTENT_INDEX = "dCI";
    public static final String SWAMPATTACK_ABTESTGROUP = "lRC";
    public static final String SWAMPATTACK_CANCEL_DOWNLOAD_AVAILABLE = "cDAv";
    public static final String SWAMPATTACK_CDN_DOWNLOAD_ALL = "cDA";
    public static final String SWAMPATTACK_SPECIAL_OFFERS = "specialOffers";
    public static final String SWAMPATTACK_MAX_REWARDED_ADS = "maxRewardedAds";
    public static final String SWAMPATTACK_REWARDED_ADS_TIME_FRAME_IN_SEC = "rewardedAdsTimeFrameInSec";
    /**
     * Read from the top level of the config, unlike the ext-based keys around it; its stored value
     * gets a companion hash under this key plus H.
     */
    public static final String IAPU_PACKS = "iapuPacks";
    /**
     * This key and the bundle key are read from ext and stored as serialized JSON arrays, or
     * removed when ext lacks them.
     */
    public static final String GROOVERACER_PACKS_ON_SALE = "packsOnSale";
    public static final String GROOVERACER_BUNDLE = "bundleOffers";
    public static final String JIGTY_URL = "jigtyUrl";
    public static final String EXTERNAL_GAMES = "externalGames";
    /**
     * Read from the top level and stored as a serialized array, or removed when absent.
     */
    public static final String REWARD_TARGET_GAMES = "rewardTargetGames";
    /**
     * Both age screen flags are top-level booleans that are written only when present and never
     * removed.
     */
    public static final String JSON_AGE_SCREEN = "ageScreen";
    public static final String JSON_AGE_SCREEN_RECORDING = "asrEnabled";
    /**
     * Same value as the literal the pC branch writes, and it is only written when pC carries it.
     */
    public static final String PRIVACY_POLICY_URL = "pPU";
    public static final String USER_COUNTRY_CODE_OVERRIDE = "ccUserOverride";
    /**
     * Same value as the literal written from pC; it is stored as true whenever pC or its sCCO
     * entry is missing.
     */
    public static final String SHOW_COUNTRY_CODE_OVERRIDE = "sCCO";
    /**
     * Keys copied from the top level with GridPrefsUtils.putString on every successful update.
     */
    protected static String[] gridPutStringParams = {
            "promoVideoText",
            "sendFbFormat",
            "sendSmsFormat",
            "renrenPageId",
            "assetsURLPrefix",
            "iapFreeOffersCount",
            "reportingId"
    };
    /**
     * Keys handled by GridPrefsUtils.putStringContainsRemove, which is given both the committed
     * preferences and the pending editor.
     */
    protected static String[] gridPutStringContainsRemoveParams = {
            "subscriptionEmail",
            "subscribed",
            "musicVideoName",
            "musicVideoTitle",
            "subscribedPush",
            "videoGalleryMaxAge",
            "videoGalleryBadge",
            "videoGalleryBadgeTimestamp",
            "rewardedPushRequest",
            "generatedUdid",
            "generatedUid",
            "videoButtonBadge",
    };
    /**
     * Same treatment as the list above, but the call passes an extra true argument, as do the news
     * and ext URL keys further down.
     */
    protected static String[] gridPutStringContainsRemoveParamsApps2 = {
            "aboutFBUrl",
            "aboutTWUrl",
            "promoVideoUrl",
            "promoVideoClickUrl",
            "promoVideoImpressionUrl",
            "fblIAP",
            "gridHtmlUrl",
            "musicVideoBuyUrl",
            "musicVideoFullVersionUrl",
            "musicVideoUrl",
            "musicVideoBuyLabel",
            "reportingUrl",
            "rateAppUrl",
            "videoGalleryHtmlUrl",
            "buttonShopUrl",
    };
    /**
     * milliseconds in 18h: 1000l*60*60*18 = 64800000
     */
    public static final long GRID_SHOW_INTERVAL_MILLIS = 64800000;
    /**
     * Name of the SharedPreferences file that every method here reads and writes; all grid state
     * lives in it.
     */
    @Deprecated
    public static final String PREFS = "prefs";
    // following params go to Util.removeData:
    private static final String LEGACY_FILE_JSON_RESPONSE = "jsonResponse";
    /**
     * clearGrid deletes both legacy names as files; the first is also removed as a preference key
     * after each successful update.
     */
    private static final String LEGACY_FILE_JSON_RESPONSE_UNITY = "jsonResponseUnity";
    /**
     * Shop items key inside ext, also the preference key for the serialized array and the same
     * value getShopItems reads.
     */
    private static final String SHOP_ITEMS = "sIts";
    /**
     * Top-level object whose presence decides whether the two report flags are refreshed or
     * removed.
     */
    private static final String ERROR_REPORT = "cR";
    /**
     * Top-level object from which only GRID_COUNTRY_CODE is taken and passed to CountryManager.
     */
    private static final String FB_USER_DATA = "uD";
    /**
     * Copied from the top level as a string, or removed when absent.
     */
    public static final String UDID_HASH = "uH";
    /**
     * These static caches are shared by every GridManager and by the static getters. The first
     * five are also stored in preferences and loaded lazily, while the last three live only in
     * memory and stay null until an update in this process sets them.
     */
    private static String adJsonString = null;
    private static String extJsonString = null;
    private static String iapuPacksJsonString = null;
    private static String shopItemsJsonString = null;
    private static String cdnItemsConfigurationJsonString = null;
    private static String updateBanner = null;
    private static String interstitialTimeout = null;
    private static String rewardedClipsCaps = null;
    /**
     * Created in the constructor and shown after every update attempt and every gridCheck.
     */
    private final GridButton gridButton;
    protected final Activity activity;
    /**
     * Callbacks may be set at any time. onConfigUpdated reads onGridDownloadedCallback when it
     * posts the work, while onVideoGalleryReadyCallback is read from the field when the worker
     * reaches it.
     */
    private OnGridDownloadedCallback onGridDownloadedCallback;
    private OnGridErrorCallback onGridErrorCallback;
    private OnGridReadyCallback onGridReadyCallback;
    private OnVideoGalleryReadyCallback onVideoGalleryReadyCallback;

    /**
     * Returns the cached ad section and reads adJsonString from preferences only while the cache
     * is null. If nothing is stored, the cache stays null and the next call reads preferences
     * again.
     */
    public static String getAdJsonString(final Context context) {
        if (adJsonString == null) {
            adJsonString = context.getSharedPreferences(PREFS, MODE_PRIVATE).getString("adJsonString", null);
        }
        return adJsonString;
    }

    /**
     * Same lazy pattern for the ext section, which an update stores and caches in one statement.
     */
    public static String getExtJsonString(final Context context) {
        if (extJsonString == null) {
            extJsonString = context.getSharedPreferences(PREFS, MODE_PRIVATE).getString("extJsonString", null);
        }
        return extJsonString;
    }

    /**
     * Lazy read of the serialized packs array; the update also stores its hash under iapuPacksH,
     * which this getter does not check.
     */
    public static String getIapuPacks(final Context context) {
        if (iapuPacksJsonString == null) {
            iapuPacksJsonString = context.getSharedPreferences(PREFS, MODE_PRIVATE).getString("iapuPacks", null);
        }
        return iapuPacksJsonString;
    }

    /**
     * Reads the key sIts, the same value as SHOP_ITEMS, written when ext carries shop items.
     */
    public static String getShopItems(final Context context) {
        if (shopItemsJsonString == null) {
            shopItemsJsonString = context.getSharedPreferences(PREFS, MODE_PRIVATE).getString("sIts", null);
        }
        return shopItemsJsonString;
    }

    /**
     * The stored value comes from the top-level cIsCs entry of the config.
     */
    public static String getCdnItemsConfigurationJsonString(final Context context) {
        if (cdnItemsConfigurationJsonString == null) {
            cdnItemsConfigurationJsonString = context.getSharedPreferences(PREFS, MODE_PRIVATE).getString("cdnItemsConfigurationJsonString", null);
        }
        return cdnItemsConfigurationJsonString;
    }

    /**
     * Memory-only. It is null until an update in this process finds an updateBanner object, and it
     * is reset to null when a later update lacks it or it is not an object.
     */
    public static String getUpdateBanner() {
        return updateBanner;
    }

    /**
     * Order matters: gridButton is built first, then stale data from another version code is
     * wiped, and only then is the config listener attached, so any event handled afterwards finds
     * both done.
     */
    public GridManager(final Activity activity, int gridButtonStyle) {
        super();

        this.activity = activity;

        final SharedPreferences sharedPreferences = activity.getSharedPreferences(PREFS, MODE_PRIVATE);

        this.gridButton = new GridButton(GridManager.this, activity, sharedPreferences, gridButtonStyle);

        handleAppUpgrade(sharedPreferences);

        registerToFelis();
    }

    /**
     * Wipes stored grid data when a grid was downloaded before (lastGridDownload non-zero) under a
     * different version code. Example: stored gridDataVersion 41 with current version code 42
     * clears. A fresh install with lastGridDownload 0 is skipped whatever the version, and the
     * default 1 only matters when a download time exists but no version was written.
     */
    private void handleAppUpgrade(SharedPreferences sharedPreferences) {
        final int gridDataVersion = sharedPreferences.getInt("gridDataVersion", 1);
        if (sharedPreferences.getLong("lastGridDownload", 0) != 0 && gridDataVersion != Util.getVersionCode(activity)) {
            Logger.debug(TAG, "Old Grid data version %s detected. Clearing...", gridDataVersion);
            // Push registration is redone, with true, only when no bsb_pid key exists.
            if (!sharedPreferences.contains("bsb_pid")) {
                PushNotifications.reRegister(activity, true);
            }
            // After clearing, lastGridDownload is 0, so later constructions skip this until an
            // update writes a new version and timestamp.
            clearGrid(sharedPreferences);
        }
    }

    /**
     * Resets both timestamps to 0, sets shown to true so earlier news is no longer marked to be
     * shown, drops updateUrl and deletes the stored grid files.
     */
    private void clearGrid(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor sharedPrefsEditor = sharedPreferences.edit();
        if (sharedPreferences.contains("updateUrl")) {
            sharedPrefsEditor.remove("updateUrl");
        }
        sharedPrefsEditor.putBoolean("shown", true);
        sharedPrefsEditor.putLong("lastGridDownload", 0L);
        sharedPrefsEditor.putLong("videoGalleryTs", 0L);
        sharedPrefsEditor.apply();

        Util.removeData(activity, "gridData");
        Util.removeData(activity, LEGACY_FILE_JSON_RESPONSE);
        Util.removeData(activity, LEGACY_FILE_JSON_RESPONSE_UNITY);
    }

    private void registerToFelis() {
        // The listener is registered with observeForever and removed when the activity is
        // destroyed, so it does not keep the activity or handle updates after that.
        final Observer<ConfigEvent> observer = event -> {
            Logger.debug(TAG, "received config event: " + event);
            // Only Update and UpdateFailed events are acted on; any other ConfigEvent is only
            // logged.
            if (event instanceof ConfigEvent.Update) {
                onConfigUpdated();
            } else if (event instanceof ConfigEvent.UpdateFailed) {
                onConfigUpdateFailed(((ConfigEvent.UpdateFailed) event).getException());
            }
        };
        FelisCore.getConfig().getEvents().observeForever(observer);
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // Identity check: destroying any other activity leaves the listener in place, and
                // after a match the callbacks object unregisters itself.
                if (destroyed == activity) {
                    FelisCore.getConfig().getEvents().removeObserver(observer);
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            // The remaining overrides are required by the interface and do nothing.
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    /**
     * Passes only the exception message on. Nothing is written to preferences, and the grid button
     * is not shown on this path.
     */
    private void onConfigUpdateFailed(Exception e) {
        if (onGridErrorCallback != null) {
            onGridErrorCallback.onGridError(e.getMessage());
        }
    }

    /**
     * Parsing and icon download run on a worker thread. The downloaded callback is captured now,
     * so a callback set after posting is not used for this update.
     */
    private void onConfigUpdated() {
        O7Dispatchers.worker().execute(() -> onConfigUpdatedGridData(gridButton, onGridDownloadedCallback, activity));
    }

    /**
     * Applies one config update in a fixed order: parse, copy every section into one editor,
     * apply, notify, then download icons. The finally block always runs the first-install check
     * and shows the grid button.
     */
    private void onConfigUpdatedGridData(
            GridButton gridButton,
            OnGridDownloadedCallback onGridDownloadedCallback,
            Activity activity) {
        final String uid = FelisCore.getEnvironmentInfo().getUid();

        JSONObject jsonObject;
        List<String> imagesUrls = new LinkedList<>();

        final SharedPreferences sharedPreferences = activity.getSharedPreferences(PREFS, MODE_PRIVATE);
        final SharedPreferences.Editor sharedPrefsEditor = sharedPreferences.edit();

        // A null or unparsable raw config leaves jsonObject null, and the check below turns that
        // into an exception.
        try {
            String rawData = ConfigCompat.getRawData();
            jsonObject = (rawData != null) ? new JSONObject(rawData) : null;
        } catch (JSONException e) {
            Logger.error("Invalid json returned from Felis", e);
            jsonObject = null;
        }

        // Marked as handled before any parsing, so this also happens when the update later fails.
        VersionCodeManager.onVersionChangeHandled(activity);

        final String baseUrl = FunNetworks.getBaseUrl();

        JSONObject j = null;
        // Edits stay pending in the editor until apply near the end. Any exception in between,
        // such as a grid object without timestamp, discards them all, while static caches assigned
        // before the failure keep their new values.
        try {

            // Throwing here jumps straight to the catch: no preference is written, no callback
            // runs and no icon is downloaded, but the finally block still runs.
            if (jsonObject == null) {
                throw new Exception("Grid could not be downloaded from GAE");
            } else {
                j = jsonObject;
            }

            // Get strings that can be just put into SharedPreferences
            for (String param : gridPutStringParams) {
                GridPrefsUtils.putString(sharedPrefsEditor, baseUrl, j, param, activity);
            }

            // Get strings that can be put into SharedPreferences or removed from them
            for (String param : gridPutStringContainsRemoveParams) {
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, j, param, activity);
            }

            // Get strings that can be put into SharedPreferences or removed from them
            // apps2 urls
            for (String param : gridPutStringContainsRemoveParamsApps2) {
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, j, param, true, activity);
            }

            VersionCodeManager.onVersionChangeHandled(activity);

            // Receives both the preferences and the editor, so its writes go out with the same
            // apply.
            NativeGamesConfig.onConfigUpdated(activity, sharedPreferences, sharedPrefsEditor, j, uid, baseUrl);

            // uAC, pC and the other nested sections are read with getJSONObject, so a non-object
            // value throws and aborts the whole update.
            if (j.has("uAC")) {
                final JSONObject userAcquisition = j.getJSONObject("uAC");
                UserAcquisitionConfiguration.onReceiveNewGrid(userAcquisition, activity.getApplicationContext());
            }

            if (j.has(UDID_HASH)) {
                sharedPrefsEditor.putString(UDID_HASH, j.getString(UDID_HASH));
            } else {
                sharedPrefsEditor.remove(UDID_HASH);
            }

            // sCCO is stored as true both when pC is absent and when pC lacks it; pPU is only ever
            // added here, never removed.
            if (j.has("pC")) {
                final JSONObject pC = j.getJSONObject("pC");
                AnalyticsTrackerConfiguration.onReceiveNewGrid(pC, activity.getApplicationContext());
                if (pC.has("sCCO")) {
                    sharedPrefsEditor.putBoolean("sCCO", pC.getBoolean("sCCO"));
                } else {
                    sharedPrefsEditor.putBoolean("sCCO", true);
                }
                if (pC.has("pPU")) {
                    sharedPrefsEditor.putString("pPU", pC.getString("pPU"));
                }
            } else {
                sharedPrefsEditor.putBoolean("sCCO", true);
            }

            // The country code is only set when both uD and its cC entry exist; nothing is cleared
            // otherwise.
            if (j.has(FB_USER_DATA)) {
                final JSONObject fbUserData = j.getJSONObject(FB_USER_DATA);
                if (fbUserData.has(GRID_COUNTRY_CODE)) {
                    CountryManager.setGridCountryCode(activity, fbUserData.getString(GRID_COUNTRY_CODE));
                }
            }

            // Save update banner data
            if (j.has("updateBanner")) {
                // A non-object updateBanner makes getJSONObject throw; the inner catch resets the
                // field instead of aborting the update.
                try {
                    updateBanner = j.getJSONObject("updateBanner").toString();
                } catch (Exception e) {
                    updateBanner = null;
                }
            } else {
                updateBanner = null;
            }

            // interstitialTimeout is set from this top-level object first; the ad section only
            // fills it when it is still null.
            if (j.has("interstitialTimeout")) {
                try {
                    interstitialTimeout = j.getJSONObject("interstitialTimeout").toString();
                } catch (Exception e) {
                    interstitialTimeout = null;
                }
            } else {
                interstitialTimeout = null;
            }

            /** Start of GA stuff **/
            sharedPrefsEditor.putString("oldExperimentId", sharedPreferences.getString("experimentId", ""));
            // oldExperimentId above is read from the committed preferences, so it always holds the
            // experimentId from before this update, or an empty string if none. The ga values
            // below only become visible after apply.
            if (j.has("ga")) {
                final JSONObject ga = j.getJSONObject("ga");
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ga, "sampled", activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ga, "trackAll", activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ga, "experimentId", activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ga, "splitIndex", activity);
            } else {
                // Without ga, all four tracking keys are dropped.
                if (sharedPreferences.contains("sampled")) {
                    sharedPrefsEditor.remove("sampled");
                }
                if (sharedPreferences.contains("trackAll")) {
                    sharedPrefsEditor.remove("trackAll");
                }
                if (sharedPreferences.contains("experimentId")) {
                    sharedPrefsEditor.remove("experimentId");
                }
                if (sharedPreferences.contains("splitIndex")) {
                    sharedPrefsEditor.remove("splitIndex");
                }
            }
            /** End of GA stuff **/

            if (j.has("ad")) {
                // adJsonString is written to preferences and to the static cache in one statement,
                // so getAdJsonString returns the new value without rereading.
                final JSONObject ad = j.getJSONObject("ad");
                sharedPrefsEditor.putString("adJsonString", adJsonString = ad.toString());
                if (ad.has("o7Interstitials")) {
                    sharedPrefsEditor.putString("o7Interstitials", RESTClient.JSONArrayOrJSONObjectToJSONArray(ad, "o7Interstitials").toString());
                } else if (sharedPreferences.contains("o7Interstitials")) {
                    sharedPrefsEditor.remove("o7Interstitials");
                }
                // Fallback only: with an ad section holding adDelayFirstInterstitialCallSec 30 and
                // no top-level interstitialTimeout, the field becomes the string 30. A non-integer
                // value throws and leaves it null.
                if (interstitialTimeout == null && ad.has("adDelayFirstInterstitialCallSec")) {
                    try {
                        interstitialTimeout = "" + ad.getInt("adDelayFirstInterstitialCallSec");
                    } catch (Exception e) {
                        interstitialTimeout = null;
                    }
                }

                // Memory-only like updateBanner; it is set to null when ad lacks it or it is not
                // an object.
                if (ad.has("rewardedClipsCaps")) {
                    try {
                        rewardedClipsCaps = ad.getJSONObject("rewardedClipsCaps").toString();
                    } catch (Exception e) {
                        rewardedClipsCaps = null;
                    }
                } else {
                    rewardedClipsCaps = null;
                }
            } else {
                if (sharedPreferences.contains("o7Interstitials")) {
                    sharedPrefsEditor.remove("o7Interstitials");
                }
                if (sharedPreferences.contains("adJsonString")) {
                    sharedPrefsEditor.remove("adJsonString");
                }
            }

            // "news" field
            if (j.has("news")) {
                final JSONObject jsonObjectNews = j.getJSONObject("news");
                Logger.warning(TAG, "Got news JSON: %s", jsonObjectNews);

                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, jsonObjectNews, "fullScreenNewsHtmlUrl", true, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, jsonObjectNews, "newsId", true, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, jsonObjectNews, "closeUrl", true, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, jsonObjectNews, "appId", activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, jsonObjectNews, "url", true, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, jsonObjectNews, "videoUrl", true, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, jsonObjectNews, "impUrl", true, activity);
                // requiredConnectivity falls back to none when news lacks it.
                try {
                    sharedPrefsEditor.putString("requiredConnectivity", jsonObjectNews.getString("requiredConnectivity"));
                } catch (Exception e) {
                    sharedPrefsEditor.putString("requiredConnectivity", "none");
                }

                // If get news json, mark to be shown
                sharedPrefsEditor.putBoolean("shown", false);
                // newsDownloaded records when this news arrived. Without news, shown and
                // newsDownloaded keep their earlier values.
                sharedPrefsEditor.putLong("newsDownloaded", System.currentTimeMillis());
            } else {
                Logger.warning(TAG, "Did not get news JSON!");
            }
            // gridPage is removed on every successful update, whether or not a grid section is
            // present.
            if (sharedPreferences.contains("gridPage")) {
                sharedPrefsEditor.remove("gridPage");
            }

            // "eAs" field
            if (j.has("eAs")) {
                // Keeps only each adapter's id, in order, and skips an element that is not an
                // object or has no id. Example: [{"id":"a"},{"n":1},{"id":"b"}] is stored as
                // ["a","b"].
                JSONArray eAsAdapters = new JSONArray();
                final JSONArray cDNeAs = RESTClient.JSONArrayOrJSONObjectToJSONArray(j, "eAs");
                for (int i = 0; i < cDNeAs.length(); i++) {
                    try {
                        eAsAdapters.put(cDNeAs.getJSONObject(i).getString("id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                sharedPrefsEditor.putString("eAs", eAsAdapters.toString());
            } else if (sharedPreferences.contains("eAs")) {
                sharedPrefsEditor.remove("eAs");
            }

            // "grid" field
            if (j.has("grid")) {
                final JSONObject jsonObjectGrid = j.getJSONObject("grid");
                Logger.warning(TAG, "Got new grid JSON: %s", jsonObjectGrid);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, jsonObjectGrid, "fullScreenNewsHtmlUrl", "gridHtmlUrl", true, activity);

                if (jsonObjectGrid.has("buttons")) {
                    // The button array is stored as it is, and each entry is also taken as an icon
                    // URL to download after apply.
                    JSONArray buttons = RESTClient.JSONArrayOrJSONObjectToJSONArray(jsonObjectGrid, "buttons");
                    sharedPrefsEditor.putString("buttons", buttons.toString());

                    for (int i = 0; i < buttons.length(); ++i) {
                        // Icon size swap: every 60.png in the URL becomes the grid_button_size
                        // string plus .png, so with a size string of 120, btn60.png becomes
                        // btn120.png. The result then goes through FunNetworks.replaceApps2Maybe
                        // with baseUrl.
                        String url = FunNetworks.replaceApps2Maybe(
                                buttons.getString(i).replace("60.png", activity.getString(R.string.grid_button_size) + ".png"), baseUrl, activity);
                        imagesUrls.add(url);
                    }
                } else if (sharedPreferences.contains("buttons")) {
                    sharedPrefsEditor.remove("buttons");
                }
                // getLong throws when the grid object has no timestamp, which aborts the whole
                // update; closeAfterClick instead defaults to true.
                sharedPrefsEditor.putLong("gridTs", jsonObjectGrid.getLong("timestamp"));
                sharedPrefsEditor.putBoolean("gridCloseAfterClick", jsonObjectGrid.optBoolean("closeAfterClick", true));

                if (jsonObjectGrid.has("bP")) {
                    sharedPrefsEditor.putString("bP", jsonObjectGrid.getString("bP"));
                } else if (sharedPreferences.contains("bP")) {
                    sharedPrefsEditor.remove("bP");
                }

            } else {
                Logger.warning(TAG, "Did not get new grid JSON!");
                // no more Grid buttons, delete
                if (sharedPreferences.contains("buttons")) {
                    sharedPrefsEditor.remove("buttons");
                }
            }

            // The array is cached, stored and hashed with SHA1 over its serialized form followed
            // by the uid, so the H key changes when either the packs or the uid change.
            if (j.has(IAPU_PACKS)) {
                JSONArray jsonArray = RESTClient.JSONArrayOrJSONObjectToJSONArray(j, IAPU_PACKS);
                iapuPacksJsonString = jsonArray.toString();
                String shaIapuPacks = Util.SHA1(jsonArray.toString() + uid);
                sharedPrefsEditor.putString(IAPU_PACKS, iapuPacksJsonString);
                sharedPrefsEditor.putString(IAPU_PACKS + "H", shaIapuPacks);
            } else if (sharedPreferences.contains(IAPU_PACKS)) {
                sharedPrefsEditor.remove(IAPU_PACKS);
            }

            if (j.has("cIsCs")) {
                // Top-level cIsCs is stored under the longer key that
                // getCdnItemsConfigurationJsonString reads.
                cdnItemsConfigurationJsonString = RESTClient.JSONArrayOrJSONObjectToJSONArray(j, "cIsCs").toString();
                sharedPrefsEditor.putString("cdnItemsConfigurationJsonString", cdnItemsConfigurationJsonString);
            } else if (sharedPreferences.contains("cdnItemsConfigurationJsonString")) {
                sharedPrefsEditor.remove("cdnItemsConfigurationJsonString");
            }

            if (j.has("ext")) {
                final JSONObject ext = j.getJSONObject("ext");
                // Like ad, the whole ext object is stored and cached in one statement before its
                // individual keys are copied.
                sharedPrefsEditor.putString("extJsonString", extJsonString = ext.toString());
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ext, "infoBuyUrl", true, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ext, "eFN", true, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ext, "sFN", true, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ext, "iFN", true, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ext, "dFN", true, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ext, "aFN", true, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ext, "cFN", true, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ext, "yFN", true, activity);

                if (ext.has(SHOP_ITEMS)) {
                    shopItemsJsonString = RESTClient.JSONArrayOrJSONObjectToJSONArray(ext, SHOP_ITEMS).toString();
                    sharedPrefsEditor.putString(SHOP_ITEMS, shopItemsJsonString);
                } else if (sharedPreferences.contains(SHOP_ITEMS)) {
                    sharedPrefsEditor.remove(SHOP_ITEMS);
                }

                if (ext.has(EXTERNAL_GAMES)) {
                    JSONArray jsonArray = RESTClient.JSONArrayOrJSONObjectToJSONArray(ext, EXTERNAL_GAMES);
                    sharedPrefsEditor.putString(EXTERNAL_GAMES, jsonArray.toString());
                } else if (sharedPreferences.contains(EXTERNAL_GAMES)) {
                    sharedPrefsEditor.remove(EXTERNAL_GAMES);
                }

                if (ext.has(GROOVERACER_PACKS_ON_SALE)) {
                    JSONArray jsonArray = RESTClient.JSONArrayOrJSONObjectToJSONArray(ext, GROOVERACER_PACKS_ON_SALE);
                    sharedPrefsEditor.putString(GROOVERACER_PACKS_ON_SALE, jsonArray.toString());
                } else if (sharedPreferences.contains(GROOVERACER_PACKS_ON_SALE)) {
                    sharedPrefsEditor.remove(GROOVERACER_PACKS_ON_SALE);
                }

                if (ext.has(GROOVERACER_BUNDLE)) {
                    JSONArray jsonArray = RESTClient.JSONArrayOrJSONObjectToJSONArray(ext, GROOVERACER_BUNDLE);
                    sharedPrefsEditor.putString(GROOVERACER_BUNDLE, jsonArray.toString());
                } else if (sharedPreferences.contains(GROOVERACER_BUNDLE)) {
                    sharedPrefsEditor.remove(GROOVERACER_BUNDLE);
                }

                if (ext.has(SWAMPATTACK_SPECIAL_OFFERS)) {
                    JSONArray jsonArray = RESTClient.JSONArrayOrJSONObjectToJSONArray(ext, SWAMPATTACK_SPECIAL_OFFERS);
                    sharedPrefsEditor.putString(SWAMPATTACK_SPECIAL_OFFERS, jsonArray.toString());
                } else if (sharedPreferences.contains(SWAMPATTACK_SPECIAL_OFFERS)) {
                    sharedPrefsEditor.remove(SWAMPATTACK_SPECIAL_OFFERS);
                }

                // These six values go through GridPrefsUtils with false, unlike the URL-style keys
                // above, which pass true.
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ext, SWAMPATTACK_MAX_REWARDED_ADS, false, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ext, SWAMPATTACK_REWARDED_ADS_TIME_FRAME_IN_SEC, false, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ext, SWAMPATTACK_BASE_MULTIPLAYER_DIFFICULTY, false, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ext, SWAMPATTACK_MIN_STEP_FOR_MULTIPLAYER, false, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ext, SWAMPATTACK_DOWNLOAD_CONTENT_INDEX, false, activity);

                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, ext, SWAMPATTACK_ABTESTGROUP, false, activity);

                // These boolean flags use getBoolean, so a value it cannot read as a boolean
                // throws and aborts the whole update.
                if (ext.has(SWAMPATTACK_CANCEL_DOWNLOAD_AVAILABLE)) {
                    sharedPrefsEditor.putBoolean(SWAMPATTACK_CANCEL_DOWNLOAD_AVAILABLE, ext.getBoolean(SWAMPATTACK_CANCEL_DOWNLOAD_AVAILABLE));
                } else if (sharedPreferences.contains(SWAMPATTACK_CANCEL_DOWNLOAD_AVAILABLE)) {
                    sharedPrefsEditor.remove(SWAMPATTACK_CANCEL_DOWNLOAD_AVAILABLE);
                }

                if (ext.has(SWAMPATTACK_CDN_DOWNLOAD_ALL)) {
                    sharedPrefsEditor.putBoolean(SWAMPATTACK_CDN_DOWNLOAD_ALL, ext.getBoolean(SWAMPATTACK_CDN_DOWNLOAD_ALL));
                } else if (sharedPreferences.contains(SWAMPATTACK_CDN_DOWNLOAD_ALL)) {
                    sharedPrefsEditor.remove(SWAMPATTACK_CDN_DOWNLOAD_ALL);
                }

                if (ext.has(SWAMPATTACK_UPSELL)) {
                    sharedPrefsEditor.putBoolean(SWAMPATTACK_UPSELL, ext.getBoolean(SWAMPATTACK_UPSELL));
                } else if (sharedPreferences.contains(SWAMPATTACK_UPSELL)) {
                    sharedPrefsEditor.remove(SWAMPATTACK_UPSELL);
                }

                if (ext.has(SWAMPATTACK_IAPENABLED)) {
                    sharedPrefsEditor.putBoolean(SWAMPATTACK_IAPENABLED, ext.getBoolean(SWAMPATTACK_IAPENABLED));
                } else if (sharedPreferences.contains(SWAMPATTACK_IAPENABLED)) {
                    sharedPrefsEditor.remove(SWAMPATTACK_IAPENABLED);
                }

                if (ext.has(JIGTY_URL)) {
                    JSONArray jigtyUrls = RESTClient.JSONArrayOrJSONObjectToJSONArray(ext, JIGTY_URL);
                    sharedPrefsEditor.putString(JIGTY_URL, jigtyUrls.toString());
                } else if (sharedPreferences.contains(JIGTY_URL)) {
                    sharedPrefsEditor.remove(JIGTY_URL);
                }

                if (ext.has("nPF")) {
                    sharedPrefsEditor.putString("nPF", ext.getString("nPF"));
                } else if (sharedPreferences.contains("nPF")) {
                    sharedPrefsEditor.remove("nPF");
                }

                // Receive flag to show ad label behind native ads or not
                if (ext.has(NATIVE_AD_LABEL)) {
                    // The key is removed when ext lacks it, so shouldShowAdLabel falls back to
                    // true.
                    sharedPrefsEditor.putBoolean(NATIVE_AD_LABEL, ext.getBoolean(NATIVE_AD_LABEL));
                } else {
                    sharedPrefsEditor.remove(NATIVE_AD_LABEL);
                }
            } else {
                // Without ext, only the stored ext object is dropped; the individual ext keys keep
                // their earlier values.
                if (sharedPreferences.contains("extJsonString")) {
                    sharedPrefsEditor.remove("extJsonString");
                }
            }

            if (j.has(REWARD_TARGET_GAMES)) {
                JSONArray rewardTargetGames = RESTClient.JSONArrayOrJSONObjectToJSONArray(j, REWARD_TARGET_GAMES);
                sharedPrefsEditor.putString(REWARD_TARGET_GAMES, rewardTargetGames.toString());
            } else if (sharedPreferences.contains(REWARD_TARGET_GAMES)) {
                sharedPrefsEditor.remove(REWARD_TARGET_GAMES);
            }

            // handleAppUpgrade checks these two values on the next construction: the version code
            // this data belongs to and when it was stored.
            sharedPrefsEditor.putInt("gridDataVersion", Util.getVersionCode(activity));
            sharedPrefsEditor.putLong("lastGridDownload", System.currentTimeMillis());

            if (j.has(JSON_AGE_SCREEN)) {
                sharedPrefsEditor.putBoolean(JSON_AGE_SCREEN, j.getBoolean(JSON_AGE_SCREEN));
            }

            if (j.has(JSON_AGE_SCREEN_RECORDING)) {
                sharedPrefsEditor.putBoolean(JSON_AGE_SCREEN_RECORDING, j.getBoolean(JSON_AGE_SCREEN_RECORDING));
            }

            if (j.has(ERROR_REPORT)) {
                final JSONObject errorReport = j.getJSONObject(ERROR_REPORT);

                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, errorReport, SEND_ERROR_REPORT_ENABLED, activity);
                GridPrefsUtils.putStringContainsRemove(sharedPreferences, sharedPrefsEditor, baseUrl, errorReport, SEND_NON_FATAL_REPORT_ENABLED, activity);
            } else {
                if (sharedPreferences.contains(SEND_ERROR_REPORT_ENABLED)) {
                    sharedPrefsEditor.remove(SEND_ERROR_REPORT_ENABLED);
                }

                if (sharedPreferences.contains(SEND_NON_FATAL_REPORT_ENABLED)) {
                    sharedPrefsEditor.remove(SEND_NON_FATAL_REPORT_ENABLED);
                }
            }

            // If jsonResponse entry still exists, delete it
            if (sharedPreferences.contains(LEGACY_FILE_JSON_RESPONSE)) {
                sharedPrefsEditor.remove(LEGACY_FILE_JSON_RESPONSE);
            }

            // apply commits every pending edit at once in memory and writes to disk in the
            // background, so readers in this process see the new values right after.
            sharedPrefsEditor.apply();

            // Callbacks are posted to the UI thread after apply and before icons are downloaded,
            // so they can read the new preferences while downloads are still pending.
            if (onGridDownloadedCallback != null) {
                activity.runOnUiThread(onGridDownloadedCallback::onGridDownloaded);
            }
            if (onVideoGalleryReadyCallback != null) {
                activity.runOnUiThread(onVideoGalleryReadyCallback::onVideoGalleryReady);
            }

            // Download images, that are on grid.
            for (String url : imagesUrls) {
                // if image already cached continue
                if (Util.loadImage(activity, new URL(url)) != null) {
                    // An icon already loadable from cache is skipped. Otherwise downloadToFile is
                    // tried and, if it returns null, tried once more; a malformed URL throws and
                    // ends the loop in the catch.
                    continue;
                }
                // else download it to file
                if (Util.downloadToFile(activity, new URL(url)) == null) {
                    // if could not download, retry.
                    Util.downloadToFile(activity, new URL(url));
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the error callback is not called from here.
            Logger.warning(TAG, e.getMessage(), e);
        } finally {
            // Runs after success and failure alike, on the worker thread. It logs first-install
            // analytics whenever General reports a first install, then shows the grid button.
            General general = ConfigCompat.getGeneral();
            if (general != null && general.isFirstInstall()) {
                FelisCore.getAnalytics().logEvent(new GridAnalyticsEvents.FirstRunAnalyticsEvent());
                Logger.debug("First install!");
            }

            if (gridButton != null) {
                gridButton.showGridButton();
            }
        }
    }

    /**
     * Same as passing null: no refresh is requested and only the grid button is shown.
     */
    public void gridCheck() {
        gridCheck(null);
    }

    /**
     * A non-null reason asks FelisCore to refresh, and the result arrives later through the
     * registered observer. Meanwhile the grid button is shown right away on a worker thread from
     * the data already stored.
     */
    public void gridCheck(RefreshReason refreshReason) {
        if (refreshReason != null) {
            FelisCore.getConfig().refresh(refreshReason);
        }

        O7Dispatchers.worker().execute(() -> {
            try {
                gridButton.showGridButton();
            } catch (Exception e) {
                Logger.warning(TAG, e.getMessage(), e);
            }
        });
    }

    /**
     * Function resets last grid button display time to current time and returns true if last grid
     * button was displayed more than {@value GRID_SHOW_INTERVAL_MILLIS} in past.
     */
    public static boolean showFreeGridAtStartup(Context context, boolean reset) {
        // The two modes are exclusive: with reset true the timestamp is set to now and false is
        // returned, otherwise nothing is written. Example: 17 hours after a reset the difference
        // is 61200000, below 64800000, so false; at exactly 18 hours it is true. With no reset
        // ever, the timestamp is 0 and the result is true.
        boolean showFreeGridAtStartup = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, MODE_PRIVATE);
        if (reset) {
            // Reset gridShownTimestamp
            SharedPreferences.Editor sharedPrefsEditor = sharedPreferences.edit();
            sharedPrefsEditor.putLong("gridShownTimestamp", System.currentTimeMillis());
            sharedPrefsEditor.apply();
        } else {
            // Check lapsed interval
            long gridShownTimestamp = sharedPreferences.getLong("gridShownTimestamp", 0);
            showFreeGridAtStartup = (System.currentTimeMillis() - gridShownTimestamp) >= GRID_SHOW_INTERVAL_MILLIS;
        }

        return showFreeGridAtStartup;
    }


    public OnGridReadyCallback getOnGridReadyCallback() {
        return onGridReadyCallback;
    }

    public void setOnGridReadyCallback(OnGridReadyCallback onGridReadyCallback) {
        this.onGridReadyCallback = onGridReadyCallback;
    }

    public void setOnGridDownloadedCallback(OnGridDownloadedCallback onGridDownloadedCallback) {
        this.onGridDownloadedCallback = onGridDownloadedCallback;
    }

    public void setOnGridErrorCallback(OnGridErrorCallback onGridErrorCallback) {
        this.onGridErrorCallback = onGridErrorCallback;
    }

    public void setOnVideoGalleryReadyCallback(OnVideoGalleryReadyCallback onVideoGalleryReadyCallback) {
        this.onVideoGalleryReadyCallback = onVideoGalleryReadyCallback;
    }

    public GridButton getGridButton() {
        return gridButton;
    }

    /**
     * Defaults to true when the flag has never been stored or was removed because ext lacked it.
     */
    public static boolean shouldShowAdLabel(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GridManager.PREFS, MODE_PRIVATE);
        return sharedPreferences.getBoolean(GridManager.NATIVE_AD_LABEL, true);
    }

    /**
     * Returns null until an update stores gridHtmlUrl.
     */
    public static String getGridHtmlUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, MODE_PRIVATE);
        return sharedPreferences.getString("gridHtmlUrl", null);
    }

    /**
     * Returns either the top-level interstitialTimeout object as JSON text, the ad section's delay
     * as a decimal string, or null; it lives only in memory.
     */
    public static String getInterstitialTimeouts() {
        return interstitialTimeout;
    }

    public static String getRewardedClipsCaps() {
        return rewardedClipsCaps;
    }

    /**
     * Receives the exception message of a failed config update, which may be null.
     */
    public interface OnGridErrorCallback {
        void onGridError(String message);
    }

    /**
     * Called on the UI thread after a successful update has been applied.
     */
    public interface OnGridDownloadedCallback {
        void onGridDownloaded();
    }

    public interface OnGridReadyCallback {
        void onGridReady();
    }

    /** Told once new grid data is stored, so the video gallery's availability can be checked again. */
    public interface OnVideoGalleryReadyCallback {
        void onVideoGalleryReady();
    }
}
