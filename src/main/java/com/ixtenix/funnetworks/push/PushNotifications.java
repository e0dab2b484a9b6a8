/*
 * Re-registers the device for push notifications at most once every seven days, unless the caller
 * forces it. reRegister first checks the user's notifications setting and that the config names a
 * push provider. It then compares the stored registration timestamp with the current time.
 * updateNotificationRegistrationTs calls PushHandler.register and stores the new timestamp, and it
 * skips both while the environment UID is null.
 */
package com.ixtenix.funnetworks.push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.felis.core.config.domain.ServiceUrls;
import com.ixtenix.funnetworks.felis.ConfigCompat;
import com.ixtenix.funnetworks.util.Logger;

public class PushNotifications {

    /**
     * After this period of time, FCM will be re-registered (invoked) next time user opens the app.
     */
    private static final long FCM_REREGISTER_INTERVAL_MILLIS = 7 * 24 * 60 * 60 * 1000; // 7 days

    private final Activity activity;

    public PushNotifications(Activity activity) {
        this.activity = activity;
    }

    public void reRegister() {
        reRegister(activity, false);
    }

    public static void reRegister(Activity activity, boolean forceReregister) {
        // Reads the app's default preferences file (the package name plus "_preferences"), where
        // the "notifications" switch lives. A missing key counts as off.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                activity.getPackageName() + "_preferences",
                Context.MODE_PRIVATE
        );
        if (sharedPreferences.getBoolean("notifications", false)
                && hasPushNotificationProvider()) {
            long now = System.currentTimeMillis();
            SharedPreferences prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            long savedTime = prefs.getLong("notificationsRegistrationTs", 0);

            // A stored 0 means no registration was ever recorded, so it registers at once.
            // Example: a save made 3 days ago gives a difference below the interval, so nothing is
            // sent unless forceReregister is true.
            if (savedTime > 0) {
                if (now - savedTime < FCM_REREGISTER_INTERVAL_MILLIS && !forceReregister) {
                    Logger.debug("PUSH", "7 days haven't passed YET");
                } else {
                    updateNotificationRegistrationTs(activity);
                    Logger.debug("PUSH", "7 days HAVE passed (or an app update occured) - re-registering FCM");
                }
            } else {
                updateNotificationRegistrationTs(activity);
            }
        }
    }

    private static boolean hasPushNotificationProvider() {
        ServiceUrls serviceUrls = ConfigCompat.getServiceUrls();
        if (serviceUrls == null) return false;
        return serviceUrls.getPushNotificationProvider() != null;
    }


    public static void updateNotificationRegistrationTs(Activity activity) {
        // Returning before register also leaves the timestamp unchanged, so the next reRegister
        // call tries again.
        if(FelisCore.getEnvironmentInfo().getUid() == null) {
            Logger.warning("PushHandler", "UID is null, not sending push subscribe request at the moment");
            return;
        }
        PushHandler.register(activity);
        activity.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit()
                .putLong("notificationsRegistrationTs", System.currentTimeMillis())
                .apply();
    }
}
