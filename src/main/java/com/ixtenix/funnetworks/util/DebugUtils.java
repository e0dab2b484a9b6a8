/*
 * Debug helpers that wipe the app's user data, keep a stored switch for a development backend, and
 * show short toasts saying which configuration is active. clearAppData, useDevelBeConfiguration
 * and the JSON toast method return early when AppConfig.getO7BuildType() is 2, while
 * setDevelBeOverride writes the flag whatever the build type. Each toast goes through showToast,
 * which posts to the main thread, so the config-reading variant can parse on a worker thread
 * first.
 */
package com.ixtenix.funnetworks.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.ixtenix.funnetworks.AppConfig;
import com.ixtenix.funnetworks.concurrency.O7Dispatchers;
import com.ixtenix.funnetworks.felis.ConfigCompat;

import org.json.JSONObject;

/**
 * Utility class for debugging purposes.
 */
public class DebugUtils {
    private static final String TAG = DebugUtils.class.getName();

    private static final String PREF_USE_DEV_BACKEND = "useDevServer";
    /**
     * Key in the config JSON: its presence alone triggers the grid toast, and its value is
     * appended to the message.
     */
    private static final String THIS_IS_A_BACKEND_OVERRIDDEN_GRID = "THIS_IS_A_BACKEND_OVERRIDDEN_GRID";


    /**
     * Reads and writes use this same private "prefs" file, so the flag saved by setDevelBeOverride
     * is the one useDevelBeConfiguration reads.
     */
    private static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }


    public static void clearAppData(final Context context) {
        // Clearing is turned off for release builds
        if (AppConfig.getO7BuildType() == 2) {
            return;
        }

        Logger.info("Trying to clear app data");

        // Failures from the system call are logged and swallowed, so callers never see an
        // exception.
        try {
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
        }
        catch (final Exception e) {
            Logger.error(TAG, "Failed clearing app data", e);
        }
    }


    public static boolean useDevelBeConfiguration(final Context context) {
        // Only debug builds can use devel backend
        if (AppConfig.getO7BuildType() == 2) {
            return false;
        }

        // Defaults to false when the flag was never written.
        return getPreferences(context).getBoolean(PREF_USE_DEV_BACKEND, false);
    }


    public static void setDevelBeOverride(final Context context, final boolean use) {
        // apply() writes asynchronously, and the value is stored even for build type 2, where
        // useDevelBeConfiguration ignores it.
        getPreferences(context).edit().putBoolean(PREF_USE_DEV_BACKEND, use).apply();
    }


    public static void showOverriddenGridToast(final JSONObject configJson, final Activity activity) {
        // Only debug builds can show
        if (AppConfig.getO7BuildType() == 2) {
            return;
        }

        // Bail if no overridden path
        if (!configJson.has(THIS_IS_A_BACKEND_OVERRIDDEN_GRID)) {
            return;
        }

        // Heading used alone if reading the value below throws.
        String path = "Overridden grid";
        try {
            // For a value "a/b.json" the toast text is "Overridden grid", a newline, then
            // "a/b.json".
            path = "Overridden grid" + "\n" + configJson.getString(THIS_IS_A_BACKEND_OVERRIDDEN_GRID);
        }
        catch (final Exception e) {
            // Ignore
        }

        showToast(path, activity);
    }


    public static void showOverriddenGridToast(final Activity activity) {
        // Config is read and parsed on a worker thread; a null raw string or a parse error shows
        // nothing.
        O7Dispatchers.worker().execute(() -> {
            try {
                final String rawData = ConfigCompat.getRawData();

                if (rawData != null) {
                    showOverriddenGridToast(new JSONObject(rawData), activity);
                }
            }
            catch (final Exception e) {
                // Ignore
            }
        });
    }


    public static void showDevelBeConfigurationToast(final Activity activity) {
        if (useDevelBeConfiguration(activity)) {
            showToast("Using devel BE configuration", activity);
        }
    }

    public static void showAllConfigurationToasts(Activity activity) {
        showDevelBeConfigurationToast(activity);
        showOverriddenGridToast(activity);
    }


    private static void showToast(final String message, final Activity activity) {
        // No toast is shown for a finishing activity; posting to the main thread lets
        // worker-thread callers, such as the lambda above, use this.
        if (!activity.isFinishing()) {
            Util.postOnMainThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
        }
    }

}
