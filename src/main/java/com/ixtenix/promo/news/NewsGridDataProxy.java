/*
 * Holds the latest grid JSON parsed from the config raw data and tells registered listeners when a
 * copy loads. setContext and then init must run first, because init opens the shared preferences
 * that later steps read and write. onGridReady parses on a worker thread and passes the result to
 * onGridLoad on the main thread. onGridLoad checks the gts timestamp, saves it, flags whether it
 * is newer than the last one seen and notifies listeners. An app version change clears the saved
 * grid time.
 */
package com.ixtenix.promo.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.funnetworks.concurrency.O7Dispatchers;
import com.ixtenix.funnetworks.felis.ConfigCompat;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.Util;
import com.ixtenix.promo.news.analytics.PromoAnalyticsEvents;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsGridDataProxy {

    protected final String TAG = getClass().getSimpleName();

    protected final String LAST_APP_VERSION_PREF_KEY = "NewsGridDataProxy.App.LastVersion";

    protected final String LAST_GRID_TIME_PREF_KEY = "NewsGridDataProxy.Grid.LastTime";

    private JSONObject data;

    private Date dataTime;

    private boolean isFreshData;

    private boolean isAppUpdate;

    private SharedPreferences prefs;

    private Context context;

    private final List<OnDataLoad> callbacks = new ArrayList<>();

    public void init() {
        Logger.debug(TAG, "init");

        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        isAppUpdate = checkAndHandleAppUpdate();
    }

    protected boolean checkAndHandleAppUpdate() {
        // -1 marks a first run with nothing stored. With stored 5 and installed 7, this clears the
        // grid time, saves 7 and returns true. With stored 7 and installed 7, it returns false
        // without writing. With stored -1, it saves the version and returns false, so a fresh
        // install is not reported as an update.
        final int lastSavedAppVersion = prefs.getInt(LAST_APP_VERSION_PREF_KEY, -1);
        int currentAppVersion;

        try {
            currentAppVersion = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("Package not found: %s", e);

            // With 0 the comparison still works: a stored -1 is below it and gets replaced. Any
            // stored version of 0 or more is at or above it, so nothing changes.
            currentAppVersion = 0;
        }

        if (lastSavedAppVersion >= currentAppVersion) {
            return false;
        }

        final SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.remove(LAST_GRID_TIME_PREF_KEY);
        prefEditor.putInt(LAST_APP_VERSION_PREF_KEY, currentAppVersion);
        prefEditor.apply();

        if (lastSavedAppVersion == -1) {
            return false;
        }

        Logger.debug(TAG, "App updated from version: '%d' to '%d'",
                lastSavedAppVersion, currentAppVersion);

        return true;
    }

    protected void onGridLoad(JSONObject gridData) {
        final JSONObject parsedData = gridData;

        // A missing or zero gts both read as 0 here and drop the cached grid without notifying
        // listeners.
        final long gridServerTs = parsedData.optLong("gts", 0);

        if (gridServerTs == 0) {
            Logger.warning(TAG, "Grid timestamp (gts) is missing");

            if (FelisCore.getAnalytics().isGroupActive("promo-data")) {
                FelisCore.getAnalytics()
                        .logEvent(new PromoAnalyticsEvents.DataTsMissingAnalyticsEvent());
            }

            clearData();

            return;
        }

        Date gridServerTime;

        try {
            gridServerTime = new Date(gridServerTs);

        } catch (Exception e) {
            Logger.warning(TAG, "Grid timestamp (gts) is not valid: '%s'", gridServerTs, e);

            if (FelisCore.getAnalytics().isGroupActive("promo-data")) {
                FelisCore.getAnalytics()
                        .logEvent(new PromoAnalyticsEvents.DataTsMissingAnalyticsEvent());
            }

            clearData();

            return;
        }

        // With no stored time this is the epoch, so any positive gts counts as newer.
        final Date oldGridServerTime = new Date(prefs.getLong(LAST_GRID_TIME_PREF_KEY, 0));

        // This is only a warning. An older grid is still saved, replaces the stored time and
        // becomes the current data, just with isFreshData false.
        if (oldGridServerTime.after(gridServerTime)) {
            Logger.warning(TAG, "New grid is older than old: '%s' > '%s'",
                    oldGridServerTime, gridServerTime);
        }

        final SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putLong(LAST_GRID_TIME_PREF_KEY, gridServerTime.getTime());
        prefEditor.apply();

        data = parsedData;
        dataTime = gridServerTime;
        // This is true only for strictly newer grids. For example, stored 1000 with gts 1000 gives
        // false, and gts 2000 gives true.
        isFreshData = gridServerTime.after(oldGridServerTime);

        callOnDataLoad();
    }

    public JSONObject loadGridJson() {
        try {
            String configRawData = ConfigCompat.getRawData();
            if (configRawData != null) {
                return new JSONObject(configRawData);
            }
        } catch (JSONException e) {
            Logger.warning(TAG, "loadGridJson exception", e);
        }
        return null;
    }

    public void onGridReady() {
        // Parsing runs off the main thread, while onGridLoad, and so every listener call, runs on
        // the main thread. A null result, from absent raw data or a JSON error, ends the load with
        // no callback.
        O7Dispatchers.worker().execute(() -> {
            JSONObject json = loadGridJson();

            if (json != null) {
                Util.postOnMainThread(() -> onGridLoad(json));
            }
        });
    }

    protected void clearData() {
        data = null;
        // The time is reset to the epoch rather than null, so getDataTime stays non-null after a
        // clear.
        dataTime = new Date(0);
        isFreshData = false;
    }

    public void clearPrefs() {
        final SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.remove(LAST_APP_VERSION_PREF_KEY);
        prefEditor.remove(LAST_GRID_TIME_PREF_KEY);
        prefEditor.apply();
    }

    public boolean isAppUpdate() {
        return isAppUpdate;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public Date getDataTime() {
        return dataTime;
    }

    public boolean isFreshData() {
        return isFreshData;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void addOnDataLoadCallback(OnDataLoad callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public void removeNewsDataParserCallback(OnDataLoad callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    private void callOnDataLoad() {
        // Listeners are copied under the lock and called outside it. A listener can then add or
        // remove listeners during the call without breaking the loop or holding the lock.
        final ArrayList<OnDataLoad> currentCallbacks = new ArrayList<>();

        synchronized (callbacks) {
            currentCallbacks.addAll(callbacks);
        }

        for (final OnDataLoad callback : currentCallbacks) {
            callback.onDataLoad(data, dataTime, isFreshData);
        }
    }

}
