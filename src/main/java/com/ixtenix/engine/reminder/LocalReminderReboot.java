/*
 * Re-arms every stored reminder alarm when this receiver gets a broadcast, by calling
 * LocalReminder.setAlarm without the new-alarm flag for each id below the counter. This skips
 * cleared slots and times that have already passed. The work runs on the O7Dispatchers single
 * worker.
 */
package com.ixtenix.engine.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import com.ixtenix.funnetworks.concurrency.O7Dispatchers;
import com.ixtenix.funnetworks.util.Logger;

public class LocalReminderReboot extends BroadcastReceiver {

    private static final String TAG = "LocalReminderReboot";

    @Override
    public void onReceive(Context context, Intent intent) {
        FelisErrorReporting.reportBreadcrumb(TAG, "start");

        O7Dispatchers.singleWorker().execute(() -> {
            Logger.debug(TAG, "onReceive()");
            SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            int reminderId;

            synchronized (LocalReminder.REMINDERS_LOCK) {
                // Only the counter read is locked here; each setAlarm call takes the lock again
                // for its own slot.
                reminderId = prefs.getInt("reminderId", 0);
            }

            for (int i = 0; i < reminderId; i++) {
                LocalReminder.setAlarm(context, i, false);
            }
        });
        // This breadcrumb is logged once the work has been queued, which may be before any alarm
        // has been re-armed.
        FelisErrorReporting.reportBreadcrumb(TAG, "end");
    }
}
