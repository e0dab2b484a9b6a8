/*
 * Holds one process-wide configuration instance that is either restored from stored JSON or
 * replaced by fresh grid data. getInstance builds it lazily on first use, reading the saved string
 * and falling back to a default-constructed instance when nothing is stored or parsing fails.
 * onReceiveNewGrid swaps in a newly parsed instance and saves its JSON, so the next process
 * restores the same values.
 */
package com.ixtenix.funnetworks.grid;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.Util;

import java.io.IOException;

import org.json.JSONObject;

public class AnalyticsTrackerConfiguration {

    private static final String TAG = AnalyticsTrackerConfiguration.class.getSimpleName();

    /**
     * volatile so that the unlocked null check in getInstance sees an instance fully published by
     * another thread.
     */
    private static volatile AnalyticsTrackerConfiguration singleton = null;

    private static final String SHARED_PREF_ANALYTICS_TRACKER = "analyticsTrackerConf";
    static final String PRIVACY_CONFIGURATION = "pC";

    public static AnalyticsTrackerConfiguration getInstance(Context context) {
        // Double-checked locking: the second check inside the lock stops two threads that both saw
        // null from building two instances.
        if (singleton == null) {
            synchronized (AnalyticsTrackerConfiguration.class) {
                if (singleton == null) {
                    SharedPreferences prefs = context.getSharedPreferences(
                            "prefs", 0);
                    String confJson = prefs.getString(SHARED_PREF_ANALYTICS_TRACKER, null);
                    AnalyticsTrackerConfiguration config = null;
                    if (confJson != null) {
                        try {
                            config = Util.JSONStringToObj(confJson, AnalyticsTrackerConfiguration.class);
                        } catch (IOException e) {
                            Logger.warning(TAG, "Unable to parse stored configuration: \"%s\"", confJson, e);
                        }
                    }

                    if (config != null) {
                        singleton = config;
                    } else {
                        singleton = new AnalyticsTrackerConfiguration();
                    }
                }
            }
        }
        return singleton;
    }

    static void onReceiveNewGrid(JSONObject gridData, Context context) {
        Logger.verbose(TAG, "Received new grid data: \"%s\"", gridData);

        try {
            AnalyticsTrackerConfiguration newConfig =
                    Util.JSONStringToObj(
                            gridData.toString(), AnalyticsTrackerConfiguration.class);

            // Parse failures and null results leave both the current instance and the stored JSON
            // untouched.
            if (newConfig == null) {
                Logger.warning(TAG, "Received null config, skipping");
                return;
            }

            synchronized (AnalyticsTrackerConfiguration.class) {
                singleton = newConfig;
            }

            SharedPreferences prefs = context.getSharedPreferences(
                    "prefs", 0);
            // Saved after the swap, as the raw grid string rather than a reserialised object.
            prefs.edit().putString(SHARED_PREF_ANALYTICS_TRACKER, gridData.toString()).apply();

        } catch (IOException e) {
            Logger.warning(TAG,
                    "Unable to update AnalyticsTrackerConfiguration from Grid: \"%s\"", gridData, e);
        }
    }
}
