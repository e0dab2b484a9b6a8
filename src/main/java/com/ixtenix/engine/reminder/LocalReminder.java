/*
 * Schedules local reminder notifications through AlarmManager, keeping each reminder's fields in
 * the "prefs" SharedPreferences under keys suffixed with a sequential id. setReminder writes a
 * reminder into the slot named by the "reminderId" counter and calls setAlarm, which arms a
 * broadcast back to this receiver and advances the counter. When the alarm fires, onReceive reads
 * the slot for the id in the intent extras and passes the fields to PushHandler as a push intent.
 * clearReminders cancels notifications, wipes every slot below the counter, cancels their alarms
 * and resets the counter. REMINDERS_LOCK guards all of these reads and writes, including those
 * made by LocalReminderReboot.
 */
package com.ixtenix.engine.reminder;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.ixtenix.felis.core.config.domain.DeviceInfo;
import com.ixtenix.felis.core.config.domain.DisabledNotifications;
import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import com.ixtenix.funnetworks.concurrency.O7Dispatchers;
import com.ixtenix.funnetworks.felis.ConfigCompat;
import com.ixtenix.funnetworks.push.PushHandler;
import com.ixtenix.funnetworks.util.Logger;

public class LocalReminder extends BroadcastReceiver {

    private static final String TAG = "LocalReminder";

    /**
     * Package-private so LocalReminderReboot can hold the same lock while reading the counter.
     */
    static final Object REMINDERS_LOCK = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        FelisErrorReporting.reportBreadcrumb(TAG, "start");
        // An alarm intent without extras has no reminder id, so nothing is shown.
        if (intent.getExtras() == null) {
            FelisErrorReporting.reportBreadcrumb(TAG, "end");
            return;
        }
        // getInt returns 0 when the "id" extra is absent, which would read slot 0.
        int reminderId = intent.getExtras().getInt("id");

        String title;
        String text;
        String sound;
        String icon;
        String altId;
        String group;
        long expTs;

        String button1;
        String action1;
        String icon1;
        String button2;
        String action2;
        String icon2;

        // Reading every field under the lock keeps a concurrent clearReminders from nulling the
        // slot halfway through the read.
        synchronized (REMINDERS_LOCK) {
            SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            title = prefs.getString("reminderTitle" + reminderId, null);
            text = prefs.getString("reminderText" + reminderId, null);
            sound = prefs.getString("reminderSound" + reminderId, null);
            icon = prefs.getString("reminderIcon" + reminderId, null);
            altId = prefs.getString("reminderAltId" + reminderId, null);
            group = prefs.getString("reminderGroup" + reminderId, null);
            expTs = prefs.getLong("reminderExpTs" + reminderId, 0);
            button1 = prefs.getString("reminder1Button" + reminderId, null);
            action1 = prefs.getString("reminder1Action" + reminderId, null);
            icon1 = prefs.getString("reminder1Icon" + reminderId, null);
            button2 = prefs.getString("reminder2Button" + reminderId, null);
            action2 = prefs.getString("reminder2Action" + reminderId, null);
            icon2 = prefs.getString("reminder2Icon" + reminderId, null);
        }

        // A null text means the slot was cleared or never written, so no notification is built.
        if (text == null) {
            return;
        }

        // An expiry of 0 means the reminder never expires; otherwise it is dropped once the
        // current time passes it, for example expTs 1000 with the clock at 1500.
        if (expTs != 0 && System.currentTimeMillis() > expTs) {
            Logger.debug(TAG, "Will not show notification for expired reminder: %s", altId);
            FelisErrorReporting.reportBreadcrumb(TAG, "end");
            return;
        }

        Intent pushIntent = new Intent();
        pushIntent.putExtra("title", title);
        pushIntent.putExtra("short", text);
        // The stored text fills both the short and the long body of the push.
        pushIntent.putExtra("long", text);
        // A reminder with a sound goes to the "default" channel and carries the sound; one without
        // goes to the "notification" channel.
        if (sound != null) {
            pushIntent.putExtra("sound", sound);
            pushIntent.putExtra("channelID", "default");
        } else {
            pushIntent.putExtra("channelID", "notification");
        }
        pushIntent.putExtra("icon", icon);
        pushIntent.putExtra("altId", altId);
        pushIntent.putExtra("group", group);
        // Marks the intent as coming from a local reminder rather than a remote push.
        pushIntent.putExtra("reminder", true);
        pushIntent.putExtra("button1", button1);
        pushIntent.putExtra("action1", action1);
        pushIntent.putExtra("icon1", icon1);
        pushIntent.putExtra("button2", button2);
        pushIntent.putExtra("action2", action2);
        pushIntent.putExtra("icon2", icon2);

        PushHandler.onMessage(context, pushIntent, true);
        FelisErrorReporting.reportBreadcrumb(TAG, "end");
    }

    /**
     * Reads the trigger time stored for the id; 0 means the slot was cleared or never set, so
     * nothing is armed. Any alarm already pending for this id is cancelled first. With newAlarm it
     * always arms and moves the counter past this id; without it, as on reboot, it re-arms only if
     * the time is still ahead.
     */
    public static void setAlarm(Context context, int reminderId, boolean newAlarm) {
        synchronized (REMINDERS_LOCK) {
            SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            long alarmTs = prefs.getLong("reminderTs" + reminderId, 0);
            if (alarmTs == 0) {
                return;
            }
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent reminderIntent = new Intent(context, LocalReminder.class);
            reminderIntent.putExtra("id", reminderId);

            // PendingIntent.FLAG_IMMUTABLE exists only from API 23, so older devices pass no
            // flags.
            int FLAG_IMMUTABLE = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FLAG_IMMUTABLE = PendingIntent.FLAG_IMMUTABLE;
            }

            // The reminder id doubles as the request code, giving each reminder its own
            // PendingIntent that cancel and clearReminders can match again.
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, reminderId, reminderIntent, FLAG_IMMUTABLE);
            alarmManager.cancel(alarmPendingIntent);
            if (newAlarm) {
                setAlarmPerAndroidVersion(alarmManager, AlarmManager.RTC_WAKEUP, alarmTs, alarmPendingIntent);
                SharedPreferences.Editor editor = prefs.edit();
                // The counter is set to id + 1 rather than incremented; for example, arming id 3
                // makes the next setReminder use slot 4.
                editor.putInt("reminderId", reminderId + 1);
                editor.apply();
            } else if (alarmTs > System.currentTimeMillis()) {
                setAlarmPerAndroidVersion(alarmManager, AlarmManager.RTC_WAKEUP, alarmTs, alarmPendingIntent);
            }
        }
    }

    /**
     * From API 23 setAndAllowWhileIdle lets the alarm fire while the device idles; a
     * NullPointerException from either call is logged, and the alarm is then simply not set.
     */
    private static void setAlarmPerAndroidVersion(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setAndAllowWhileIdle(type, triggerAtMillis, operation);
            } else {
                alarmManager.set(type, triggerAtMillis, operation);
            }
        } catch (NullPointerException e) {
            Logger.error(TAG, "Unable to set alarm", e);
        }
    }

    public static void clearReminders(Context context) {
        // The work runs on the O7Dispatchers single worker, so the method returns before anything
        // is cleared.
        O7Dispatchers.singleWorker().execute(() -> {
            Logger.debug(TAG, "Clear all reminders");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                // cancelAll removes every notification this app has posted, not only the ones that
                // came from reminders.
                notificationManager.cancelAll();
            } catch (Exception e) {
                Logger.error(TAG, "Unable to clear reminders", e);
            }
            PushHandler.clearExpandedNotifications(context);

            SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            synchronized (REMINDERS_LOCK) {
                int reminderId = prefs.getInt("reminderId", 0);
                // Only slots below the counter are cleared and have their alarms cancelled; higher
                // ids are left untouched.
                for (int i = 0; i < reminderId; i++) {
                    // Putting null for a String key removes that key from the preferences.
                    editor.putString("reminderTitle" + i, null);
                    editor.putString("reminderText" + i, null);
                    editor.putString("reminderSound" + i, null);
                    editor.putString("reminderIcon" + i, null);
                    editor.putString("reminderAltId" + i, null);
                    editor.putString("reminderGroup" + i, null);
                    // A zero trigger time makes any later setAlarm for this id return without
                    // arming.
                    editor.putLong("reminderTs" + i, 0);
                    editor.putLong("reminderExpTs" + i, 0);
                    editor.putString("reminder1Button" + i, null);
                    editor.putString("reminder1Action" + i, null);
                    editor.putString("reminder1Icon" + i, null);
                    editor.putString("reminder2Button" + i, null);
                    editor.putString("reminder2Action" + i, null);
                    editor.putString("reminder2Icon" + i, null);

                    Intent notificationIntent = new Intent(context, LocalReminder.class);
                    notificationIntent.putExtra("id", i);
                    int FLAG_IMMUTABLE = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        FLAG_IMMUTABLE = PendingIntent.FLAG_IMMUTABLE;
                    }
                    // Request code must match the one used in setAlarm for the cancel to take effect
                    PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, i, notificationIntent, FLAG_IMMUTABLE);
                    alarmManager.cancel(alarmPendingIntent);
                }
                // The counter is reset so the next setReminder reuses slot 0.
                editor.putInt("reminderId", 0);
                editor.apply();
            }
        });
    }

    /**
     * Stores the reminder in the next free slot and arms its alarm on the single worker, unless
     * local notifications are turned off in the device config.
     */
    public static void setReminder(Context context, String title, String text, long ts, long expts, String sound, String icon, String altId, String group,
            String button1, String action1, String icon1, String button2, String action2, String icon2) {
        O7Dispatchers.singleWorker().execute(() -> {
            Logger.debug(TAG, "Set reminder: %s, %s, %s, %s, %s", title, text, ts, sound, icon);

            // The config check runs on the worker before the lock is taken; when notifications are
            // disabled nothing is stored and no alarm is set.
            if (isNotificationDisabled()) {
                Logger.debug(TAG, "Not scheduling local reminder - turned off in grid");
                return;
            }

            synchronized (REMINDERS_LOCK) {
                SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                // The counter names the next free slot; it starts at 0 and setAlarm moves it
                // forward.
                int reminderId = prefs.getInt("reminderId", 0);
                SharedPreferences.Editor editor = prefs.edit();

                editor.putString("reminderTitle" + reminderId, title);
                editor.putString("reminderText" + reminderId, text);
                editor.putString("reminderSound" + reminderId, sound);
                editor.putString("reminderIcon" + reminderId, icon);
                editor.putString("reminderAltId" + reminderId, altId);
                editor.putString("reminderGroup" + reminderId, group);
                // The stored trigger time is 500 ms after the requested one; for example, ts 10000
                // arms the alarm at 10500.
                editor.putLong("reminderTs" + reminderId, ts + 500);
                editor.putLong("reminderExpTs" + reminderId, expts);
                editor.putString("reminder1Button" + reminderId, button1);
                editor.putString("reminder1Action" + reminderId, action1);
                editor.putString("reminder1Icon" + reminderId, icon1);
                editor.putString("reminder2Button" + reminderId, button2);
                editor.putString("reminder2Action" + reminderId, action2);
                editor.putString("reminder2Icon" + reminderId, icon2);
                editor.apply();

                // setAlarm synchronizes on the same lock, which is reentrant, so calling it here
                // does not deadlock; it sees the values just written because apply updates the
                // in-memory preferences at once.
                LocalReminder.setAlarm(context, reminderId, true);
            }
        });
    }

    /**
     * Missing device info counts as enabled; only the Local and All settings block local
     * reminders.
     */
    private static boolean isNotificationDisabled() {
        DeviceInfo deviceInfo = ConfigCompat.getDeviceInfo();
        var disabledNotifications = deviceInfo != null ? deviceInfo.getDisabledNotifications() : null;
        return disabledNotifications == DisabledNotifications.Local || disabledNotifications == DisabledNotifications.All;
    }
}
