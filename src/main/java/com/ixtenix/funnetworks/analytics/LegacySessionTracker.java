/*
 * Tracks legacy app sessions from start and end timestamps stored in SharedPreferences. endSession
 * records the end time, and the next startSession compares it with the clock. A gap longer than
 * three minutes after a recorded end starts a new session: the previous session's length is logged
 * as a NewSession analytics event, the start time and session id are updated, and event -22 is
 * fired on the EventBus.
 */
package com.ixtenix.funnetworks.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.talkingfriends.event.EventBus;

public class LegacySessionTracker {
    private static final String PREFS_EVENT_TRACKER_KEY = "prefsEventTrackerKey";
    private static final String PREFS_SESSION_START_KEY = "prefsSessionStartKey";
    private static final String PREFS_SESSION_END_KEY = "prefsSessionEndKey";
    private static final String PREFS_SESSION_ID_KEY = "prefsSessionIdKey";
    //Time after the last session end before a new session is started (in milliseconds)
    private static final long SESSION_TIME_OUT_INTERVAL = 3 * 60 * 1000; // ms
    private final Context context;

    public LegacySessionTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startSession() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_EVENT_TRACKER_KEY, 0);

        try {
            // These reads only probe the stored type. A value saved under another type throws
            // ClassCastException, and removing it lets the reads below fall back to -1.
            prefs.getLong(PREFS_SESSION_START_KEY, -1);
        } catch (ClassCastException cce) {
            prefs.edit().remove(PREFS_SESSION_START_KEY).apply();
        }
        try {
            prefs.getLong(PREFS_SESSION_END_KEY, -1);
        } catch (ClassCastException cce) {
            prefs.edit().remove(PREFS_SESSION_END_KEY).apply();
        }

        long startSession = prefs.getLong(PREFS_SESSION_START_KEY, -1);
        long endSession = prefs.getLong(PREFS_SESSION_END_KEY, -1);

        long currentTime = System.currentTimeMillis();

        // Example: start 1,000, end 61,000, and now later than 241,000 (end plus 180,000 ms). This
        // logs a session of 60,000 ms, stores now as the new start, and adds 1 to the session id.
        // The check on end being after start also rejects a leftover end time from before the
        // current start.
        if (startSession != -1 && endSession != -1 && currentTime > (endSession
                + SESSION_TIME_OUT_INTERVAL) && endSession > startSession) {

            Analytics analytics = FelisCore.getAnalytics();
            analytics.logEvent(new FunNetworksAnalyticsEvents.NewSession((endSession - startSession)));

            // Increment session id
            int sessionId = prefs.getInt(PREFS_SESSION_ID_KEY, 0);
            prefs.edit()
                    .putLong(PREFS_SESSION_START_KEY, currentTime)
                    .putInt(PREFS_SESSION_ID_KEY, (sessionId + 1))
                    .apply();

            EventBus.getInstance().fireEvent(-22);

        } else if (startSession == -1 && endSession == -1) {

            FelisCore.getAnalytics().logEvent(new FunNetworksAnalyticsEvents.NewSession());
            EventBus.getInstance().fireEvent(-22);

        }

        // The start time is written here only on first run; after that it changes only through the
        // rollover branch above.
        if (startSession == -1) {
            prefs.edit().putLong(PREFS_SESSION_START_KEY, currentTime).apply();
        }
    }

    public void endSession() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_EVENT_TRACKER_KEY, 0);
        prefs.edit().putLong(PREFS_SESSION_END_KEY, System.currentTimeMillis()).apply();
    }
}
