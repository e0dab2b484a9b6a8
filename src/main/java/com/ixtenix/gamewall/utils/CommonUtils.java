package com.ixtenix.gamewall.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

import com.ixtenix.felis.billing.api.FelisBilling;
import com.ixtenix.felis.core.util.DisplayUtil;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.gamewall.R;
import com.ixtenix.gamewall.data.GWBaseData;
import com.ixtenix.gamewall.data.GWMiniGame;
import com.ixtenix.gamewall.data.GWOfferData;
import com.ixtenix.gamewall.ui.dialogs.GWDialogSpinner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers for the game wall: preferences, intents, layout sizing, locale checks and bitmap
 * masking. Several helpers use separate preference files, so a key is only found through the same
 * accessor pair that wrote it.
 */
public class CommonUtils {
    private static final String TAG = CommonUtils.class.getSimpleName();

    private static final String SHARED_PREF_KEY = "o7gamewall";
    private static final String CDN_ICON = "https://cdn.example/gw/%s_icon.png";
    private static final String CDN_VCICON = "https://cdn.example/gw/%s_vc.png";

    private static final String PREF_VIDEO_IMP_CNT = "o7gw_videoimpcnt";
    private static final String PREF_NATIVE_AD_ALLOWED = "o7gw_nativeadallowed";
    private static final String PREF_LIST_SCROLL_OFF = "o7gw_listscrolloffset";
    private static final String PREF_RANDOM_ITEMS = "o7gw_randomitems";
    private static final String PREF_MINIGAMES_IMP = "o7gw_minigames";
    private static final String PREF_MINIGAMES_NEW = "o7gw_minigames_new";

    private static final int DEFAULT_ICON_NUMBER_PORTRAIT = 3;
    private static final int DEFAULT_ICON_NUMBER_LANDSCAPE = 4;

    /**
     * Get the JSON array stored under key; a single object is wrapped in a new array
     *
     * @param parent parent object
     * @param key    key of object to extract
     * @return JSONArray object
     */
    public static JSONArray getJSONArrayFromObject(JSONObject parent, String key) {
        // optJSONArray returns null both when the key is missing and when it holds an object, so
        // the object case falls through to wrapping. A missing key, or a value of another type,
        // yields an empty array and never null.
        JSONArray jsonArray = parent.optJSONArray(key);

        if (jsonArray == null) {
            jsonArray = new JSONArray();

            JSONObject object = parent.optJSONObject(key);
            if (object != null) {
                jsonArray.put(object);
            }
        }
        return jsonArray;
    }

    /**
     * Get drawable id from activity resources
     *
     * @param name     name of drawable
     * @param activity the caller activity
     * @return identifier of drawable
     */
    public static int getDrawableFromActivityResource(String name, Activity activity) {
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    /**
     * Calculate icon url based on app id
     *
     * @param appId to calculate icon url
     * @return icon url string
     */
    public static String getIconUrl(String appId) {
        return String.format(CDN_ICON, appId);
    }

    /**
     * Calculate VC icon url based on app id
     *
     * @param appId to calculate VC icon url
     * @return icon url string
     */
    public static String getVcIconUrl(String appId) {
        return String.format(CDN_VCICON, appId);
    }


    public static Integer getIntegerPreference(Context context, String key) {
        // -1 is the "not stored" marker, returned both when the key is absent and when no
        // preferences object is available.
        Integer ret = -1;

        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_KEY,
                Context.MODE_PRIVATE);

        if (sp != null) {
            ret = sp.getInt(key, -1);
        }

        return ret;
    }

    public static boolean setIntegerPreference(Context context, String key, Integer value) {
        boolean ret = false;

        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_KEY,
                Context.MODE_PRIVATE);

        // An empty key is refused and reported as false; commit() writes synchronously and returns
        // whether the write reached disk.
        if (sp != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            ret = editor.commit();
        }

        return ret;
    }

    public static boolean getBooleanPreference(Context context, String key, boolean dfLt) {
        boolean ret = dfLt;

        // Boolean preferences live in the default shared preferences, not in the "o7gamewall" file
        // used by the integer and long helpers.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        if (sp != null) {
            ret = sp.getBoolean(key, dfLt);
        }

        return ret;
    }

    public static boolean setBooleanPreference(Context context, String key, boolean value) {
        boolean ret = false;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            ret = editor.commit();
        }

        return ret;
    }

    public static long getLongPreference(Context context, String key) {
        long ret = -1;

        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_KEY,
                Context.MODE_PRIVATE);

        if (sp != null) {
            ret = sp.getLong(key, -1L);
        }

        return ret;
    }

    public static boolean setLongPreference(Context context, String key, long value) {
        boolean ret = false;

        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_KEY,
                Context.MODE_PRIVATE);

        if (sp != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            ret = editor.commit();
        }

        return ret;
    }

    /**
     * Checks if target App is already installed on device
     *
     * @param context    context
     * @param targetPack package name of the app we need to find
     * @return true if installed, false otherwise
     */
    public static boolean isAppInstalled(Context context, String targetPack) {
        boolean installed = false;
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for an unknown package; any exception,
            // including a null package name, is reported as not installed.
            pm.getPackageInfo(targetPack, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }

        return installed;
    }

    /**
     * Open application with deep link
     *
     * @param context        caller context
     * @param targetPackage  package id of the app
     * @param deepLinkString deep link of the app
     */
    public static void openApp(Context context, String targetPackage, String deepLinkString) {
        try {
            Intent launchIntent;
            PackageManager manager = context.getPackageManager();
            // getLaunchIntentForPackage returns null for a package without a launcher activity;
            // the resulting NullPointerException is caught and only logged.
            launchIntent = manager.getLaunchIntentForPackage(targetPackage);

            // An empty deep link parses to an empty Uri, so the launch intent still starts with
            // empty data.
            Uri uri = Uri.parse(deepLinkString);
            launchIntent.setData(uri);
            // NEW_TASK is required when the context is not an Activity.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);

        } catch (Exception e) {
            Logger.debug(TAG, "Failed to open app: " + targetPackage);
        }
    }

    /**
     * Return true if string has text. Skip empty spaces.
     *
     * @param text string
     * @return true if string has text
     */
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * Open the url with a view intent in a new task
     *
     * @param context caller context
     * @param url     to open
     * @throws Exception
     */
    @SuppressWarnings("REC_CATCH_EXCEPTION")
    public static void openUrl(Context context, String url) throws Exception {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchBrowser);
    }

    /**
     * get the value of is_portrait bool value from resources
     *
     * @param context activity context
     * @return is_portrait value, true if portrait, false otherwise
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getBoolean(R.bool.is_portrait);
    }

    /**
     * Calculate bounds from the 1350x900 px image depending on the screen res
     *
     * @param activity    activity context
     * @param widgetWidth width of widget
     * @return calculated bounds to be used for layout
     */
    public static int calculateScaledSize(Activity activity, double widgetWidth) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = DisplayUtil.getDisplay(activity);
        display.getMetrics(metrics);

        // Width over height; 2/3 is the ratio of the 900x1350 reference image.
        float realRatio = (float) metrics.widthPixels / metrics.heightPixels;

        int scale;
        // Screens wider than 2:3 are height-bound and scale against 1350, the others width-bound
        // against 900. Example: 1080x1920 has ratio 0.5625, so it uses width, and widgetWidth 300
        // gives 1080*300/900 = 360.
        if (realRatio > (2f / 3f)) {
            scale = (int) (metrics.heightPixels * widgetWidth / 1350);
        } else {
            scale = (int) (metrics.widthPixels * widgetWidth / 900);
        }
        return scale;
    }

    public static boolean isOnline(Context context) {

        boolean ret = false;

        try {

            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = cm.getActiveNetworkInfo();

            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                ret = true;
            }

        } catch (Exception e) {
            Logger.debug("CommonUtils", "Failed to get connectivity service", e);
        }

        return ret;
    }

    /**
     * Launch promo offer. Try to open app directly.
     * Otherwise open the offer's action url, or resolve the click url through the backend and open the result.
     *
     * @param dt                   offer data
     * @param context              caller context
     * @param backendCommunication used to resolve the click url
     */
    public static void postStartPromoOffer(final GWBaseData dt, final Context context, final BackendCommunication backendCommunication) {
        Logger.debug(TAG, "Starting promo offer " + dt.getAppId());

        // A new background thread is started on every call, and its looper is quit once the call is done with it.
        final HandlerThread workerThread = new HandlerThread("AdvertiserWorker", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        Looper looper = workerThread.getLooper();
        Handler handler = new Handler(looper);

        boolean appInstalled = isAppInstalled(context, dt.getAppId());
        if (appInstalled) {
            try {
                // openApp catches its own exceptions, so this catch block is not reached through
                // it; a failed launch of an installed app ends here without the fallback.
                openApp(context, dt.getAppId(), "");
                workerThread.quit();
                return;
            } catch (ActivityNotFoundException e) {
                Logger.debug(TAG, "Cannot open presumably installed advertiser " + dt.getAppId());
            }
        }

        // The spinner is shown on the calling thread, so this method must be called from the UI
        // thread.
        final GWDialogSpinner dialogSpinner = new GWDialogSpinner(context);
        dialogSpinner.show();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.debug(TAG, "Starting server promo offer " + dt.getAppId());
                // The backend click url is only opened when no action url is present; otherwise
                // the backend is still called, but its result is ignored.
                boolean openMarketAsBackup = true;
                try {
                    if (dt instanceof GWOfferData) {
                        GWOfferData offerData = (GWOfferData) dt;
                        if (hasText(offerData.getActionUrl())) {
                            openMarketAsBackup = false;
                            try {
                                openUrl(context, offerData.getActionUrl());
                            } catch (Exception e) {
                                Logger.debug(TAG, "Failed to open promo action url " + ((GWOfferData) dt).getActionUrl());
                            }
                        }

                        StringBuilder builder = new StringBuilder(((GWOfferData) dt).getClickUrl());

                        // The network call runs on the worker thread, which is why it is posted to
                        // the handler instead of running inline.
                        String res = backendCommunication.resolveDeepLink(builder.toString(), true, openMarketAsBackup);
                        if (openMarketAsBackup && hasText(res)) {
                            openUrl(context, res);
                        }
                    }
                } catch (Exception e) {
                    // This cast assumes dt is a GWOfferData; other data types skip the try body
                    // entirely, so they never reach here.
                    Logger.debug(TAG, "Error starting promo offer " + ((GWOfferData) dt).getId());
                }

                // Runs after every path, so the spinner is always dismissed, but from the worker
                // thread.
                dialogSpinner.dismiss();
                workerThread.quit();
            }
        }, 0);
    }

    /**
     * Check if current localisation is zh_CN
     *
     * @return true if devide locale is zh_CN, false otherwise
     */
    public static boolean isZhCn() {
        boolean ret = false;

        try {
            // Builds a code such as "zh_CN"; an empty country gives "zh_", which does not match.
            String cc = getLanguageCode() + "_" + getCountryCode();
            ret = "zh_CN".equalsIgnoreCase(cc);
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    /**
     * Number of times video is loaded; counts are reset after a day
     *
     * @param context  context
     * @param videoUrl url of the video
     * @return number of times it is impression is logged
     */
    public static int getVideoImpCount(Context context, String videoUrl) {
        SharedPreferences sp = context.getSharedPreferences(PREF_VIDEO_IMP_CNT,
                Context.MODE_PRIVATE);
        // The day window starts at the first increment, not at midnight. Once more than 24 hours
        // have passed, all counts and the timestamp are cleared on the next read.
        if (sp.contains("ts")) {
            long ts = sp.getLong("ts", 0);
            if (System.currentTimeMillis() - ts > 24 * 60 * 60 * 1000) {
                // apply() is asynchronous, but the in-memory map is cleared immediately, so the
                // contains check below already sees the cleared state.
                sp.edit().clear().apply();
            }
        }

        if (sp.contains(videoUrl)) {
            return sp.getInt(videoUrl, 0);
        } else {
            return 0;
        }
    }

    /**
     * Increment the impression count for this videoUrl
     *
     * @param context  context
     * @param videoUrl url of the video
     */
    public static void incrementVideoImpCount(Context context, String videoUrl) {
        SharedPreferences sp = context.getSharedPreferences(PREF_VIDEO_IMP_CNT,
                Context.MODE_PRIVATE);

        // The timestamp is only set when absent, which starts a new 24 hour window after a reset.
        if (!sp.contains("ts")) {
            sp.edit().putLong("ts", System.currentTimeMillis()).apply();
        }

        int existing = 0;
        if (sp.contains(videoUrl)) {
            existing = sp.getInt(videoUrl, 0);
        }

        existing++;

        sp.edit().putInt(videoUrl, existing).apply();
    }

    /**
     * Reset all video impressions
     *
     * @param context context
     */
    public static void resetVideoImpCnt(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_VIDEO_IMP_CNT,
                Context.MODE_PRIVATE);

        sp.edit().clear().apply();
    }

    /**
     * Set whether native ad is allowed for appwall
     *
     * @param context context
     * @param allow   flag to allow to show native add in appwall
     */
    public static void setNativeAdAllowed(Context context, boolean allow) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NATIVE_AD_ALLOWED,
                Context.MODE_PRIVATE);

        sp.edit().putBoolean("nativeAdAllowed", allow).apply();
    }

    /**
     * Query if native ad is allowed or paid user
     *
     * @param context context
     * @return true if native ads allowed, false otherwise
     */
    public static boolean isNativeAdAllowed(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NATIVE_AD_ALLOWED,
                Context.MODE_PRIVATE);

        // Paid users never get native ads, whatever the stored flag says; the flag defaults to
        // allowed.
        return sp.getBoolean("nativeAdAllowed", true) && !FelisBilling.INSTANCE.isPaidUser();
    }

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static void setListScrollOffset(Context context, String key, int value) {
        if (key != null && !key.isEmpty()) {
            context.getSharedPreferences(PREF_LIST_SCROLL_OFF, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
        }
    }

    public static int getListScrollOffset(Context context, String key) {
        if (key != null && !key.isEmpty()) {
            return context.getSharedPreferences(PREF_LIST_SCROLL_OFF, Context.MODE_PRIVATE).getInt(key, 0);
        } else {
            return 0;
        }
    }

    public static void resetListScrollOffset(Context context) {
        context.getSharedPreferences(PREF_LIST_SCROLL_OFF, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static List<String> getRandomIds(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREF_RANDOM_ITEMS, Context.MODE_PRIVATE);

        // Null means no list has been stored yet, and so does unparsable JSON; an empty stored
        // array yields an empty list.
        String randomIds = sharedPreferences.getString("randomIds", null);

        if (randomIds == null) {
            return null;
        }

        try {
            JSONArray ids = new JSONArray(randomIds);
            List<String> list = new ArrayList<>(ids.length());
            for (int i = 0; i < ids.length(); i++) {
                list.add(ids.get(i).toString());
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    public static void setRandomIds(Context context, List<GWBaseData> items) {
        try {
            JSONArray randomIds = new JSONArray();

            // Only the app ids are stored, in item order; a null item list is swallowed by the
            // catch below.
            for (GWBaseData item : items) {
                randomIds.put(item.getAppId());
            }

            SharedPreferences sharedPreferences =
                    context.getSharedPreferences(PREF_RANDOM_ITEMS, Context.MODE_PRIVATE);

            sharedPreferences.edit().putString("randomIds", randomIds.toString()).apply();
        } catch (Exception e) {

        }
    }

    /**
     * Calculate item size to be used in grid
     *
     * @param context activity context
     * @return size value map
     */
    public static Map<String, Integer> calculateItemSize(Context context) {
        float screenWidthPx = context.getResources().getDisplayMetrics().widthPixels;
        int itemWidth;

        Map<String, Integer> size = new HashMap<String, Integer>();

        // The item size is the full screen width in pixels.
        itemWidth = (int) screenWidthPx;
        size.put("itemSize", itemWidth);

        return size;
    }

    public static void setMinigameClick(Context context, GWMiniGame miniGame) {
        if (miniGame.getAppId() != null && !miniGame.getAppId().isEmpty()) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_MINIGAMES_NEW, Context.MODE_PRIVATE);
            int i = sharedPreferences.getInt(miniGame.getAppId(), -1);
            // The first click stores 0 and later clicks add one, so the stored value is the click
            // count minus one.
            if (i == -1) {
                sharedPreferences.edit().putInt(miniGame.getAppId(), 0).apply();
            } else {
                sharedPreferences.edit().putInt(miniGame.getAppId(), ++i).apply();
            }

        }

    }

    public static HashMap<String, Integer> getMinigameClicks(Context context, List<GWBaseData> items, boolean saveNewClicks) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_MINIGAMES_IMP, Context.MODE_PRIVATE);
        HashMap<String, Integer> clicks = new HashMap<>();
        if (saveNewClicks) {
            SharedPreferences sharedPreferencesNew = context.getSharedPreferences(PREF_MINIGAMES_NEW, Context.MODE_PRIVATE);
            for (GWBaseData g : items) {
                // Copies the live counts into the impression file, so later calls without
                // saveNewClicks return this snapshot. Ids without a stored count get 0.
                sharedPreferences.edit().putInt(g.getAppId(), sharedPreferencesNew.getInt(g.getAppId(), 0)).apply();
                clicks.put(g.getAppId(), sharedPreferencesNew.getInt(g.getAppId(), 0));
            }
        } else {
            for (GWBaseData g : items) {

                clicks.put(g.getAppId(), sharedPreferences.getInt(g.getAppId(), 0));
            }
        }

        return clicks;
    }

    public static Integer getSpecificMiniGameClick(Context context, GWMiniGame miniGame) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_MINIGAMES_NEW, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(miniGame.getAppId(), 0);
    }

    @SuppressWarnings("UO_UNSORTED_ORDER")
    public static <K, V extends Comparable<? super V>> SortedSet<Map.Entry<K, V>> entriesSortedByValues(Map<K, V> map) {
        SortedSet<Map.Entry<K, V>> sortedEntries = new TreeSet<Map.Entry<K, V>>(
                new Comparator<Map.Entry<K, V>>() {
                    @Override
                    public int compare(Map.Entry<K, V> e1, Map.Entry<K, V> e2) {
                        int res = e1.getValue().compareTo(e2.getValue());
                        // Equal values never compare as 0, so entries with duplicate values are
                        // all kept. The side effect is that the set cannot find or remove entries
                        // by equality, and the ties are ordered by insertion.
                        return res == 0 ? 1 : res;
                    }

                }
        );
        sortedEntries.addAll(map.entrySet());
        return sortedEntries;
    }

    /**
     * Get mask drawable given the image resource
     *
     * @param context    context
     * @param maskResour mask resource
     * @return mask drawable, or runtime exception
     */
    public static Drawable getMaskDrawable(Context context, int maskResour) {
        // getDrawable throws Resources.NotFoundException for an unknown id rather than returning
        // null.
        Drawable sourchDrawable = (Drawable) context.getDrawable(maskResour);
        if (sourchDrawable == null) {
            throw new IllegalArgumentException("maskId is invalid");
        }
        return sourchDrawable;
    }

    public static boolean isAutoScaleTextType() {
        boolean value;
        try {
            String cc = getLanguageCode();
            value = "zh".equalsIgnoreCase(cc) || "ja".equalsIgnoreCase(cc);
        } catch (Exception e) {
            value = false;
        }
        return value;
    }

    public static boolean setFreshLoad(Context context, boolean isFreshLoad) {
        boolean ret = false;

        SharedPreferences sp = context.getSharedPreferences(PREF_MINIGAMES_IMP,
                Context.MODE_PRIVATE);

        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isFreshLoad", isFreshLoad);
            ret = editor.commit();
        }

        return ret;
    }

    public static boolean isFreshLoad(Context context) {
        // When no preferences object is available this returns false, but a missing key returns
        // true.
        Boolean isFreshLoad = false;

        SharedPreferences sp = context.getSharedPreferences(PREF_MINIGAMES_IMP,
                Context.MODE_PRIVATE);

        if (sp != null) {
            isFreshLoad = sp.getBoolean("isFreshLoad", true);
        }

        return isFreshLoad;
    }

    public static void setGameWallSessionCounter(Context context, int sessionCounter) {
        context.getSharedPreferences(PREF_MINIGAMES_IMP, Context.MODE_PRIVATE).edit().putInt("gameWallSession", sessionCounter).apply();
    }

    public static int getGameWallSessionCounter(Context context) {
        return context.getSharedPreferences(PREF_MINIGAMES_IMP, Context.MODE_PRIVATE).getInt("gameWallSession", 0);
    }

    public static int calculateHeaderCloseSize(Activity activity) {
        float headerHeight = activity.getResources().getDimension(R.dimen.gw_header_height);
        int scaled = CommonUtils.calculateScaledSize(activity, headerHeight);

        TypedValue outValue = new TypedValue();
        activity.getResources().getValue(R.dimen.gw_header_close_factor, outValue, true);
        float headerFactor = outValue.getFloat();
        // Example: a scaled header of 120 with a factor of 3.0 gives 40.
        return Math.round(scaled / headerFactor);
    }

    /**
     * Get a drawable from image drawable resource
     *
     * @param drawableName name of the drawable resource file
     * @param context      context
     * @return to output drawable
     */
    public static Drawable getDrawableFromName(String drawableName, Context context) {
        int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());

        // getIdentifier returns 0 when no drawable has that name.
        if (id == 0) {
            return null;
        } else {
            Bitmap bitmapImage = BitmapFactory.decodeResource(context.getResources(), id);
            if (bitmapImage == null) {
                return null;
            } else {
                return new BitmapDrawable(context.getResources(), bitmapImage);
            }
        }
    }

    /**
     * Cut out for specific shape image
     *
     * @param defaultId default icon
     * @param context   activity context
     * @return the bitmap of aim
     */
    public static Bitmap cropImage(int defaultId, Context context) {

        Bitmap src = BitmapFactory.decodeResource(context.getResources(), defaultId);
        if (src == null) {
            return null;
        }

        //get the srouce of mask drawable
        Bitmap maskBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_mask_banner);
        if (maskBitmap == null) {
            return null;
        }

        // The output takes the mask's size; a source larger than the mask is clipped at the right
        // and bottom edges.
        Bitmap bitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return null;
        }
        bitmap.setDensity(src.getDensity());
        Canvas mcanvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With DST_IN, the already drawn source is kept only where the mask is opaque, so the
        // source must be drawn first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mcanvas.drawBitmap(src, 0, 0, null);
        mcanvas.drawBitmap(maskBitmap, 0, 0, paint);
        paint.setXfermode(null);
        return bitmap;
    }

    /**
     * Checks if the locale's display name starts with a right-to-left character.
     *
     * @param locale locale to check
     * @return {@code true} if locale is RTL,{@code false} otherwise.
     */
    public static boolean isRTL(Locale locale) {
        // Only the first character of the display name, in the default locale, is checked; an
        // empty display name throws StringIndexOutOfBoundsException.
        final int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    public static int getDefaultIconNumber(boolean isPortrait) {
        return isPortrait ? DEFAULT_ICON_NUMBER_PORTRAIT : DEFAULT_ICON_NUMBER_LANDSCAPE;
    }

}
