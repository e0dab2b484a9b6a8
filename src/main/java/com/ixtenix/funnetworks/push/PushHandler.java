/*
 * Turns push registration results and incoming push or local reminder messages into backend
 * subscription requests, system notifications, broadcasts, stored flags and analytics events.
 * Registration goes either to a replaceable override or to a store-specific handler, which must be
 * loaded first. The token callbacks then send a POST or DELETE to the configured push provider on
 * a worker thread. A flag keeps a second request from starting while one is running. onMessage
 * builds a notification from the message extras, creates a notification channel when needed,
 * broadcasts the intent and logs analytics. All state is static; persistent state lives in the
 * "prefs" and expanded-notification SharedPreferences files.
 */
package com.ixtenix.funnetworks.push;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonObject;
import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.felis.core.config.domain.ServiceUrls;
import com.ixtenix.felis.core.networking.signature.SignatureType;
import com.ixtenix.funnetworks.FunNetworks;
import com.ixtenix.funnetworks.R;
import com.ixtenix.funnetworks.felis.ConfigCompat;
import com.ixtenix.funnetworks.push.analytics.PushAnalyticsEvents;
import com.ixtenix.funnetworks.push.di.DaggerPushComponent;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.MyHttpResponse;
import com.ixtenix.funnetworks.util.RESTClient;
import com.ixtenix.funnetworks.util.Util;
import com.ixtenix.talkingfriends.event.EventBus;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.util.StringUtils;

public class PushHandler {

    public static final String TAG = PushHandler.class.getName();

    /**
     * Name of the SharedPreferences file that keeps, for each non-zero group number, the
     * accumulated message text shown in the expanded notification.
     */
    public static final String EXPANDED_NOTIFICATIONS = "expandedNotifications";
    /**
     * Base notification id. The group number is added to it, so group 0 posts as 1232 and group 3
     * as 1235, and each new message of a group replaces the one already shown.
     */
    public static final int NOTIFICATION_ID = 1232;
    /**
     * isADMAvailable probes for this class by reflection, and isADMV2Available also needs the
     * handler class below.
     */
    public static final String ADM_CLASSNAME = "com.amazon.device.messaging.ADM";
    public static final String ADMV2_HANDLER = "com.amazon.device.messaging.ADMMessageHandlerJobBase";
    public static final int ADM_JOB_ID = 63951;
    public static final String ADM_PREFIX = "ADM|";
    public static final String DEFAULT_CHANNEL = "default";

    /**
     * Keys under which register saves the request parameters, so that onRegistered can restore
     * them when the token arrives.
     */
    private static final String SP_REQUEST_UID = "spRequestUid";
    private static final String SP_REQUEST_ACCOUNT_ID = "spRequestAccountId";
    private static final String SP_REQUEST_PACKAGE_NAME_OVERRIDE = "spRequestPackageNameOverride";

    /**
     * Only one observer is held at a time; registerObserver replaces it and unregisterObserver
     * clears it.
     */
    private static PushRegistrationObserver pushObserver;
    private static PushRegistrationOverride pushRegOverride;
    private static String mPackageNameOverride = null;

    /**
     * Null until loadStorePushHandlerImpl runs. register, unregister and checkToken dereference it
     * whenever no override is set, so loading must come first.
     */
    private static StorePushHandler storePushHandler;

    private static Dialog progress;
    /**
     * Set while a backend push request runs. sendPushRequest claims it with compareAndSet and
     * releases it in its finally block.
     */
    private static AtomicBoolean pushRequestInProgress = new AtomicBoolean();

    /**
     * Keys in the "prefs" file for the stored token and the user's opt-in state.
     */
    private static final String PUSH_NOTIFICATION_FIREBASE_TOKEN = "fb_token";
    private static final String PUSH_NOTIFICATION_SUBSCRIBED_STATUS = "fb_state";

    /**
     * The override is also saved by register and replaced by the saved value in onRegistered, so a
     * value set here can be overwritten by that callback.
     */
    public static void setPackageNameOverride(String packageName) {
        mPackageNameOverride = packageName;
    }

    /**
     * Returns package name. If 'mPackageNameOverride' is 'null', method returns 'Context.getPackageName()'
     */
    private static String getPackageName(Context context) {
        return mPackageNameOverride != null ? mPackageNameOverride : context.getPackageName();
    }

    // /////////////////////
    // Loader.
    // /////////////////////

    public static void loadStorePushHandlerImpl(Activity activity) {
        // Loads the implementation once. Later calls keep the first instance, even when they pass
        // a different activity.
        if (storePushHandler == null) {
            storePushHandler = DaggerPushComponent.factory().create(activity).getLoader().loadImplementation(StorePushHandler.class);
        }
    }

    /**
     * Returns null until loadStorePushHandlerImpl has run.
     */
    public static StorePushHandler getPushHandlerImpl(Activity activity) {
        return storePushHandler;
    }

    // /////////////////////
    // Push registration observer.
    // /////////////////////

    public static void registerObserver(PushRegistrationObserver observer) {
        // Observer callbacks from onRegistered and onUnregistered run on their worker thread, not
        // the main thread.
        pushObserver = observer;
    }

    public static void unregisterObserver() {
        pushObserver = null;
    }

    /**
     * When set, register and unregister go to this override instead of the store handler, and
     * request parameters are not saved.
     */
    public static void setPushRegOverride(PushRegistrationOverride po) {
        pushRegOverride = po;
    }

    // /////////////////////
    // (Un)registration.
    // /////////////////////

    public static void register(Activity activity) {
        // Exceptions from the override are printed and swallowed, so the caller never sees a
        // registration failure from this path.
        if (pushRegOverride != null) {
            try {
                pushRegOverride.register(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Saved before delegating so that onRegistered can restore the account id and package
            // override that were current when registration was requested.
            saveRequestParametersToSharedPreferences(activity);
            storePushHandler.register(activity);
        }
    }

    public static void unregister(Activity activity) {
        if (pushRegOverride != null) {
            try {
                pushRegOverride.unregister(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Requires a loaded store handler. Unlike register, this path saves nothing.
            storePushHandler.unregister(activity);
        }
    }

    public static void checkToken(Context context) {
        // Delegates to the store handler, which must already be loaded.
        storePushHandler.checkToken(context);
    }

    // /////////////////////
    // Amazon push availability.
    // /////////////////////

    private static boolean isClassAvailable(String className) {
        // Class.forName both loads and initializes the class. Only ClassNotFoundException counts
        // as absence; any other error propagates.
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isADMAvailable() {
        return isClassAvailable(ADM_CLASSNAME);
    }

    public static boolean isADMV2Available() {
        // True only when both the base ADM class and the job-based handler class load.
        return isADMAvailable() && isClassAvailable(ADMV2_HANDLER);
    }

    public static boolean allowAmazonPush() {
        // isADMV2Available already requires isADMAvailable, so this is true exactly when the base
        // ADM class is present.
        return isADMAvailable() || isADMV2Available();
    }

    // /////////////////////
    // Push callbacks.
    // /////////////////////

    public static void onRegistered(final Context context, final String pushToken) {
        Logger.debug(TAG, "Push registration!");
        // The opt-in flag is set before the backend call, so remote messages are shown from now on
        // even if the request below fails.
        toggleUserOptedInPushNotifications(context, true);
        // Restores the account id and package override saved by register before the request is
        // built.
        applyRequestParametersFromSharedPreferencesMaybe(context);

        // If building the JSON fails, the body stays null and is passed on as null to
        // sendPushRequest.
        JSONObject jsonObject;
        String jsonStr = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("pushToken", pushToken);
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            Logger.error(TAG, "Cannot create JSONObject", e);
        }
        final String finalBody = jsonStr;
        // The network request runs on a new thread, so this callback returns at once and the
        // outcome is reported only through the event and the observer.
        Thread t = new Thread() {
            @Override
            public void run() {
                if (sendPushRequest(context, finalBody, RESTClient.RequestType.POST)) {
                    Logger.debug(TAG, "Push successfully registered on backend");
                    // The EventBus event is fired on the main thread, while the observer below is
                    // called on this worker thread. Neither happens when the request fails.
                    Util.postOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getInstance().fireEvent(-900);
                        }
                    });
                    if (pushObserver != null) {
                        pushObserver.onRegistered(pushToken);
                    }
                }
            }
        };
        t.start();
    }

    public static void onUnregistered(final Context context, final String pushToken) {
        Logger.debug(TAG, "Push unregistration!");
        // The opt-out is recorded at once, so remote messages are dropped from here on whatever
        // the backend answers.
        toggleUserOptedInPushNotifications(context, false);

        Thread t = new Thread() {
            @Override
            public void run() {
                // DELETE is sent without a body. On success, event -901 and the observer follow
                // the same thread split as in onRegistered.
                if (sendPushRequest(context, null, RESTClient.RequestType.DELETE)) {
                    Logger.debug(TAG, "Push successfully unregistered on backend");
                    Util.postOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getInstance().fireEvent(-901);
                        }
                    });
                    if (pushObserver != null) {
                        pushObserver.onUnregistered();
                    }
                }
            }
        };
        t.start();
    }

    /**
     * Only logs and forwards the error; neither the opt-in flag nor the backend is touched.
     */
    public static void onError(Context context, String errorId) {
        Logger.warning(TAG, "Push registration error, unable to Register: %s", errorId);
        if (pushObserver != null) {
            pushObserver.onError(errorId);
        }
    }

    // /////////////////////
    // Show push notification.
    // /////////////////////

    public static void onMessage(Context context, Intent intent, boolean isLocal) {
        Logger.debug(TAG, isLocal ? "Local reminder!" : "Push message!");
        // Handle push or local reminder only if enabled
        if (!isLocal && !isUserOptedInPushNotifications(context)) {
            return;
        }

        Bundle extras = intent.getExtras();

        if (extras == null) {
            Logger.warning(TAG, "No extras");
            return;
        }

        // Logs every extra, with null values shown as "NULL".
        for (String key : extras.keySet()) {
            Logger.debug(TAG, "notification %s : %s", key, extras.get(key) != null ? extras.get(key) : "NULL");
        }

        String shortMessageKey = "short";
        String longMessageKey = "long";
        String groupNumberKey = "group";
        String urlKey = "url";
        String channelIDKey = "channelID";
        String soundKey = "sound";
        String titleKey = "title";


        // "short" is required and becomes the ticker text. Without it the message is discarded.
        String shortMessage = extras.getString(shortMessageKey);
        if (shortMessage == null) {
            Logger.warning(TAG, "No '" + shortMessageKey + "' string");
            return;
        }

        String title = extras.getString(titleKey);
        // A missing or empty title falls back to the app name resource.
        if (title == null || title.equals("")) {
            title = context.getString(R.string.app_name);
        }
        String url = extras.getString(urlKey);

        // "long" is required too. It becomes the content text and the base of the expanded text.
        String bigMessage = extras.getString(longMessageKey);
        if (bigMessage == null) {
            Logger.warning(TAG, "No '" + longMessageKey + "' string");
            return;
        }

        // A missing or non-numeric group, such as "abc", leaves 0, which turns off history
        // merging. "3" posts under id 1235.
        int group = 0;
        if (extras.containsKey(groupNumberKey)) {
            try {
               group = Integer.parseInt(extras.getString(groupNumberKey));
            } catch (Exception e) {
            }
        }
        // The channel is used only when the target SDK is O or newer. It defaults to "default"
        // when the key is absent.
        String channelId = DEFAULT_CHANNEL;
        if (extras.containsKey(channelIDKey)) {
            channelId = extras.getString(channelIDKey);
        }
        // channelSound stays null unless the key is present. This decides the importance of a
        // newly created channel.
        String channelSound = null;
        if (extras.containsKey(soundKey)) {
            channelSound = extras.getString(soundKey);
        }

        int icon;
        long when = System.currentTimeMillis();
        Intent intentPush;
        // Without a url, tapping opens the app's launcher activity with the message data. With a
        // url, a plain view intent for it is fired instead.
        if (url == null) {
            // Get app's launcher activity class via PackageManager
            intentPush = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intentPush == null) {
                Logger.error(TAG, "Cannot find launcher activity class");
                return;
            }
            // The same time value is used as this launch marker, as actionTs and as the
            // notification's time.
            intentPush.putExtra("launchedViaNotification", when);
            if (extras.containsKey("pnd")) {
                intentPush.putExtra("pnd", extras.getString("pnd"));
            }
            if (extras.containsKey("action")) {
                intentPush.putExtra("action", extras.getString("action"));
                intentPush.putExtra("actionTs", when);
            }
            if (extras.containsKey("socialId")) {
                intentPush.putExtra("socialId", extras.getString("socialId"));
            }
            if (extras.containsKey("pushType")) {
                intentPush.putExtra("pushType", extras.getString("pushType"));
            }
            // These three keys are forwarded as the string "true" whatever their original value.
            if (extras.containsKey("social")) {
                intentPush.putExtra("social", "true");
            }
            if (extras.containsKey("messages")) {
                intentPush.putExtra("messages", "true");
            }
            if (extras.containsKey("reminder")) {
                intentPush.putExtra("reminder", "true");
            }
            if (extras.containsKey("altId")) {
                intentPush.putExtra("altId", extras.getString("altId"));
            }
            if (extras.containsKey("button1")) {
                intentPush.putExtra("button1", extras.getString("button1"));
            }
            if (extras.containsKey("button2")) {
                intentPush.putExtra("button2", extras.getString("button2"));
            }
            if (extras.containsKey("fE")) {
                intentPush.putExtra("fE", extras.getString("fE"));
            }
            if (extras.containsKey("mID")) {
                intentPush.putExtra("mID", extras.getString("mID"));
            }
            // Copies every extra, so for keys also put above, such as social, the bundle's own
            // value replaces the one written earlier.
            intentPush.putExtras(extras);
        } else {
            intentPush = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }

        // Reuses an existing instance of the target activity and clears activities above it,
        // instead of stacking a new one.
        intentPush.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Channel use is decided by the app's target SDK, while other branches check the device's
        // SDK level.
        int targetSDKVersion = context.getApplicationInfo().targetSdkVersion;

        icon = R.drawable.push_message;
        int iconN = R.drawable.push_message;

        // For icon "gift", drawable gift becomes both icons, then gift_n, if present, replaces
        // only the pre-21 variant. Unknown names leave push_message.
        if (extras.containsKey("icon")) {
            if (extras.getString("icon") != null) {
                int ic = context.getResources().getIdentifier(extras.getString("icon"), "drawable", context.getPackageName());
                icon = ic != 0 ? ic : icon;
                iconN = ic != 0 ? ic : iconN;

                ic = context.getResources().getIdentifier(extras.getString("icon") + "_n", "drawable", context.getPackageName());
                iconN = ic != 0 ? ic : iconN;
            }
        }

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // One-shot, so each PendingIntent can fire once. FLAG_IMMUTABLE is added from API 23.
        int corrWhenPar = PendingIntent.FLAG_ONE_SHOT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            corrWhenPar |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The mask keeps the low 28 bits of the clock, at most 268435455. The request code stays
        // non-negative, and adding 1 or 2 for the buttons cannot overflow an int.
        int inPIReqCode = (int) (System.currentTimeMillis() & 0x00FFFFFFFL);
        PendingIntent pi = PendingIntent.getActivity(context, inPIReqCode, intentPush, corrWhenPar);

        Notification notification;
        NotificationCompat.Builder builder;
        // The channel is created if missing. Any failure there aborts the message without posting
        // a notification.
        if (targetSDKVersion >= Build.VERSION_CODES.O) {
            Logger.debug(TAG, "channelId: %s, channelSound: %s", channelId, channelSound);
            try {
                checkNewNotificationChannel(nm, context, channelId, channelSound);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            // Below target O the builder has no channel id.
            builder = new NotificationCompat.Builder(context);
        }

        // Below API 21 the "_n" icon variant is used as the small icon.
        builder.setSmallIcon((Build.VERSION.SDK_INT < 21) ? iconN : icon);
        builder.setTicker(shortMessage);
        builder.setWhen(when);
        // Lights only. The sound branch below may widen the defaults to include the default sound.
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setAutoCancel(true);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // A black color resource means no accent color is set.
        if (context.getResources().getColor(R.color.lollipop_notification_color) != Color.BLACK) {
            builder.setColor(context.getResources().getColor(R.color.lollipop_notification_color));
        }

        // The custom small layout is used only for local reminders, below API 31, and when the
        // boolean resource enables it. It also skips the big-text style below.
        boolean isCustomNotificationLayout = Build.VERSION.SDK_INT < 31 && context.getResources().getBoolean(R.bool.custom_layout_notifications) && isLocal;
        if (isCustomNotificationLayout) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.o7_notification_small);
            remoteViews.setTextViewText(R.id.o7_notification_title, title);
            remoteViews.setTextViewText(R.id.o7_notification_text, bigMessage);
            builder.setCustomContentView(remoteViews);
        }

        // A sound value other than "true", e.g. "ding.wav", plays raw resource "ding". "true" or
        // null selects the default sound. Without the key no sound is set here.
        if (extras.containsKey(soundKey)) {
            if (extras.getString(soundKey) != null && !extras.getString(soundKey).equals("true")) {
                builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/"
                        + extras.getString(soundKey).replace(".wav", "")));
            } else {
                builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND);
            }
        }

        builder.setContentIntent(pi);
        builder.setContentTitle(title);
        builder.setContentText(bigMessage);
        if (!isCustomNotificationLayout) {
            // For grouped messages, this prepends the message to the stored history and returns at
            // most the newest ten lines.
            bigMessage = storeExpandedNotification(context, bigMessage, group);
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.bigText(bigMessage);

            builder.setStyle(bigStyle);
        }

        // Up to two action buttons, taken from extras button1/button2, with optional icon1/icon2
        // and action1/action2.
        for (int i = 1; i <= 2; i++) {
            if (extras.getString("button" + i) != null) {
                int ic = 0;
                int lic = 0;
                if (extras.getString("icon" + i) != null) {
                    ic = context.getResources().getIdentifier(extras.getString("icon" + i), "drawable", context.getPackageName());
                    // Also looks up the same name among the platform's own drawables, used when
                    // the app has no drawable by that name.
                    lic = context.getResources().getIdentifier(extras.getString("icon" + i), "drawable", "android");
                }
                // Each button starts from a copy of the tap intent, so it carries the same extras
                // plus its own notification_action.
                Intent intentAction = new Intent(intentPush);
                if (extras.getString("action" + i) != null) {
                    intentAction.putExtra("notification_action", extras.getString("action" + i));
                }
                // Fall back to the system drawable when the app has no such icon
                if (ic == 0) {
                    ic = lic;
                }
                String buttonText = extras.getString("button" + i);
                int actionFlags = PendingIntent.FLAG_ONE_SHOT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    actionFlags |= PendingIntent.FLAG_IMMUTABLE;
                }
                // Each button gets a request code offset from the content intent's, since they
                // differ in extras only, which PendingIntent matching ignores.
                PendingIntent piAction = PendingIntent.getActivity(context, inPIReqCode + i, intentAction, actionFlags);
                builder.addAction(new NotificationCompat.Action.Builder(ic, buttonText, piAction).build());
            }
        }

        notification = builder.build();
        // Adds FLAG_SHOW_LIGHTS on top of whatever the builder set.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        Intent broadcastIntent;
        // Ordinary messages share the group id, so each replaces the previous one of its group.
        if (!extras.containsKey("like")) {
            nm.notify(group + NOTIFICATION_ID, notification);
        } else {
            // "like" messages use the truncated current time as their id, so each one shows as a
            // separate notification.
            nm.notify((int) System.currentTimeMillis(), notification);
        }

        // A reward message counts as rewarded only when it is not also a brush, like or swamp
        // message. It sets gotNotification and sends the REWARDEDPUSH broadcast instead of PUSH.
        if (extras.containsKey("reward") && !extras.containsKey("brush") && !extras.containsKey("like") && !extras.containsKey("swamp")) {
            storeNotification(context, "gotNotification");

            broadcastIntent = new Intent(context.getPackageName() + ".REWARDEDPUSH");
            // Copies all extras of the incoming intent, not of the launch intent built above.
            broadcastIntent.putExtras(intent);
            context.sendBroadcast(broadcastIntent);
            Logger.debug(TAG, "Sending broadcast %s.REWARDEDPUSH", context.getPackageName());
        } else {
            // The other message kinds set their flag in "prefs", checked in the order brush, like,
            // swamp, and then always send the PUSH broadcast.
            if (extras.containsKey("brush")) {
                storeNotification(context, "gotBrushNotification");
            } else

            if (extras.containsKey("like")) {
                storeNotification(context, "gotLikeNotification");
            } else if (extras.containsKey("swamp")) {
                storeNotification(context, "swamp", extras.getString("swamp"));
            }

            broadcastIntent = new Intent(context.getPackageName() + ".PUSH");
            broadcastIntent.putExtras(intent);
            context.sendBroadcast(broadcastIntent);
            Logger.debug(TAG, "Sending broadcast %s.PUSH", context.getPackageName());
        }

        // pwa is 1 when any button key is present, otherwise null.
        Long pwa = null;
        if ((extras.containsKey("button1") || extras.containsKey("button2"))) {
            pwa = 1L;
        }

        // Reminders log a local-push event when the "notification" analytics group is active.
        // Everything else logs a remote-show event, gated by "notification-remote".
        if (extras.containsKey("reminder")) {
            Long forceBackground = null;
            if (!extras.containsKey("reminder")) {
                forceBackground = 1L;
            }
            if (FelisCore.getAnalytics().isGroupActive("notification")) {
                FelisCore.getAnalytics().logEvent(new PushAnalyticsEvents.LocalPushSendAnalyticsEvent("ordinary", extras.getString("altId", null), pwa, forceBackground));
            }
        } else {
            // Set to "app-active" when the app is in the foreground, and null otherwise.
            String inBackground = Util.isAppInForeground(context)? "app-active" : null;
            JsonObject otherProps = new JsonObject();
            // Every non-null extra is sent as a string property, e.g. group 3 becomes "3".
            for (String key: extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    otherProps.addProperty(key, value.toString());
                }
            }
            if (FelisCore.getAnalytics().isGroupActive("notification-remote")) {
                FelisCore.getAnalytics().logEvent(new PushAnalyticsEvents.RemotePushShowAnalyticsEvent(extras.getString("pnd", null), extras.getString("mID", null), pwa, inBackground, otherProps.toString()));
            }
        }
    }

    /**
     * Records a boolean flag with no extra value.
     */
    private static void storeNotification(Context context, String name) {
        storeNotification(context, name, null);
    }

    /**
     * Sets the named boolean flag in "prefs". The flag stays set until
     * checkAndResetGotPushNotification reads and clears it.
     */
    private static void storeNotification(Context context, String name, String value) {
        SharedPreferences.Editor sharedPreferencesEditor = context.getSharedPreferences("prefs",
                Context.MODE_PRIVATE).edit();
        sharedPreferencesEditor.putBoolean(name, true);

        if (name.equals("gotBrushNotification")) {
            // Brush messages also record when they arrived.
            sharedPreferencesEditor.putLong("gotBrushNotificationTS", System.currentTimeMillis());
        } else if (name.equals("swamp")) {
            // Written to the same key as the boolean above in one edit. The later put wins, so
            // "swamp" ends up holding this string.
            sharedPreferencesEditor.putString(name, value);
        }

        sharedPreferencesEditor.apply();
    }

    /**
     * Group 0 returns the message unchanged and stores nothing. For stored "b\na" in group 3,
     * message "c" gives "c\nb\na", which is both saved and returned.
     */
    private static String storeExpandedNotification(Context context, CharSequence message, int group) {
        String result = "" + message;
        if (group == 0)
            return result;

        SharedPreferences sp = context.getSharedPreferences(EXPANDED_NOTIFICATIONS, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sp.edit();
        String groupStr = "" + group;
        if (sp.contains(groupStr)) {
            result = message + "\n" + sp.getString(groupStr, "");
        }
        // The full history is saved before trimming, so the stored text keeps growing while the
        // shown text is capped.
        sharedPreferencesEditor.putString(groupStr, result);
        sharedPreferencesEditor.apply();
        // Lines are counted by splitting on newlines, so a message that contains newlines takes up
        // several of the ten lines.
        String[] parts = result.split("\n");
        if (parts.length > 10) {
            String shortenedRes = "";
            for (int i = 0; i < 10; i++) {
                shortenedRes += parts[i] + "\n";
            }
            // Drops the trailing newline added by the loop, e.g. twelve lines give the first ten
            // joined without a final "\n".
            shortenedRes = shortenedRes.substring(0, shortenedRes.length() - 1);
            result = shortenedRes;
        }
        return result;
    }

    /**
     * Clears the history of every group at once.
     */
    public static void clearExpandedNotifications(Context context) {
        SharedPreferences sp = context.getSharedPreferences(EXPANDED_NOTIFICATIONS, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sp.edit();
        sharedPreferencesEditor.clear();
        sharedPreferencesEditor.apply();
    }

    // /////////////////////
    // Backend request.
    // /////////////////////

    private static boolean sendPushRequest(Context context, String sentBody, RESTClient.RequestType requestType) {
        // Without a uid no request is made, and the callback reports no success.
        String uid = FelisCore.getEnvironmentInfo().getUid();
        if (uid == null) {
            Logger.warning("PushHandler", "UID is null, not sending push subscribe request at the moment");
            return false;
        }

        ServiceUrls serviceUrls = ConfigCompat.getServiceUrls();
        String pushNotificationProvider = null;
        if (serviceUrls != null) {
            pushNotificationProvider = serviceUrls.getPushNotificationProvider();
        }

        MyHttpResponse myHttpResponse = null;
        JSONObject jsonObject;
        int returnedResponseCode = -1;

        // An empty or missing provider URL also returns false without a request.
        if (!StringUtils.hasText(pushNotificationProvider)) {
            return false;
        }

        // Only one request may run at a time. A concurrent caller gets false at once rather than
        // waiting.
        if (pushRequestInProgress.compareAndSet(false, true)) {
            pushNotificationProvider = FunNetworks.replaceApps2Maybe(pushNotificationProvider, context);
            // The provider URL, which FunNetworks may rewrite first, gets the common query
            // parameters for the push-notification signature type.
            String url = pushNotificationProvider + RESTClient.getCommonQueryParams(SignatureType.PushNotification.INSTANCE);
            Logger.debug(TAG, "push request url = %s", url);
            Map<String, String> customParams = new TreeMap<>();
            customParams.put("Content-Type", "application/json");
            try {
                myHttpResponse = RESTClient.getResponse(url, sentBody, requestType, new StringBuilder(), null, customParams);
                InputStream responseStream = myHttpResponse.getResponse();
                String responseAsString = Util.textStreamAsString(responseStream);

                // The body must be a JSON object. Its responseCode field, if present, is kept for
                // the success check below.
                jsonObject = new JSONObject(responseAsString);

                if (jsonObject.has("responseCode")) {
                    returnedResponseCode = jsonObject.getInt("responseCode");
                }
            } catch (Exception e) {
                Logger.error(TAG, "Cannot register/unregister Push on backend", e);
                Logger.error(TAG, "Check signature magic (file 'assets/signature.json')", e);
            } finally {
                // The flag is released even when the request throws, so a failure cannot block
                // later requests.
                pushRequestInProgress.set(false);

                if (myHttpResponse != null) {
                    myHttpResponse.closeConnection();
                }
            }
        } else {
            Logger.warning("PushHandler", "Push request already in progress, returning false");
            return false;
        }

        // Success needs HTTP 200 from the server and a responseCode of 204 in the body. After an
        // exception, the code stays -1 and the result is false.
        return myHttpResponse != null && myHttpResponse.getResponseCode() == HttpURLConnection.HTTP_OK && returnedResponseCode == HttpURLConnection.HTTP_NO_CONTENT;
    }

    /*
     * Check if NotificationChannel is supported (SDK O) and whether it already exists. If none exists
     * then creates it.
     */
    private static void checkNewNotificationChannel(NotificationManager nm, Context context, String channelId, String channelSound) {
        // An existing channel is left as it is, so a later sound value for the same id does not
        // change it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = nm.getNotificationChannel(channelId);
            if (channel == null) {
                nm.createNotificationChannel(createNotificationChannel(context, channelId, channelSound));
            }
        }
    }

    /*
     * Creates a NotificationChannel with the given id and sound
     */
    private static NotificationChannel createNotificationChannel(Context context, String channelId, String channelSound) {
        NotificationChannel notificationChannel = null;
        // Snake case becomes a display name, e.g. "daily_reward" gives "Daily reward".
        CharSequence channelName = StringUtils.capitalize(channelId.replaceAll("_", " ")); // convert snake case to sentence case
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance;
            // A channel created with a sound gets default importance. Without one it is low
            // importance and falls back to raw resource tf_notification.
            if (channelSound != null) {
                importance = NotificationManager.IMPORTANCE_DEFAULT;
            } else {
                importance = NotificationManager.IMPORTANCE_LOW;
                channelSound = "tf_notification";
            }

            notificationChannel = new NotificationChannel(channelId, channelName, importance);

            Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/"
                    + channelSound.replace(".wav", ""));
            // Notification usage with speech content type, passed along with the channel sound.
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
            notificationChannel.setSound(soundUri, audioAttributes);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(context.getResources().getColor(R.color.lollipop_notification_color));
            // Lights are on and vibration is off for channels created here.
            notificationChannel.enableVibration(false);
        }

        return notificationChannel;
    }

    /**
     * Saves the uid, account id and current package override in "prefs". A null override is saved
     * as null.
     */
    private static void saveRequestParametersToSharedPreferences(Context context) {
        SharedPreferences.Editor sharedPreferencesEditor = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
        sharedPreferencesEditor.putString(SP_REQUEST_UID, FelisCore.getEnvironmentInfo().getUid())
                .putString(SP_REQUEST_ACCOUNT_ID, FunNetworks.getAccountId())
                .putString(SP_REQUEST_PACKAGE_NAME_OVERRIDE, mPackageNameOverride)
                .apply();
    }

    private static void applyRequestParametersFromSharedPreferencesMaybe(Context context) {
        SharedPreferences sp = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        String accountId = sp.getString(SP_REQUEST_ACCOUNT_ID, null);
        // The account id is overwritten only when one was saved.
        if (accountId != null) {
            // The saved account id is applied only when one was stored.
            FunNetworks.setAccountId(accountId);
        }
        // Always replaced, so the override becomes null when none was saved.
        mPackageNameOverride = sp.getString(SP_REQUEST_PACKAGE_NAME_OVERRIDE, null);
    }

    public static boolean isUserOptedInPushNotifications(Context context) {
        SharedPreferences sp = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Defaults to false, so remote messages are dropped until onRegistered runs.
        return sp.getBoolean(PUSH_NOTIFICATION_SUBSCRIBED_STATUS, false);
    }

    public static void toggleUserOptedInPushNotifications(Context context, boolean on) {
        SharedPreferences sp = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sp.edit();
        sharedPreferencesEditor.putBoolean(PUSH_NOTIFICATION_SUBSCRIBED_STATUS, on).apply();
    }

    public static String getFirebasePushNotificationToken(Context context) {
        // Returns the stored token, or null if none was set.
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString(PUSH_NOTIFICATION_FIREBASE_TOKEN, null);
    }

    public static void setFirebasePushNotificationToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
        editor.putString(PUSH_NOTIFICATION_FIREBASE_TOKEN, token).apply();
    }

    public static boolean checkAndResetGotPushNotification(Context context) {
        return PushHandler.checkAndResetGotPushNotification(context, "gotNotification");
    }

    /**
     * Reads and clears the named flag, so it returns true at most once for each stored
     * notification.
     */
    public static boolean checkAndResetGotPushNotification(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        boolean gotPushNotification = sp.getBoolean(name, false);
        if (gotPushNotification) {
            SharedPreferences.Editor sharedPreferencesEditor = sp.edit();
            sharedPreferencesEditor.putBoolean(name, false);
            sharedPreferencesEditor.apply();
        }

        return gotPushNotification;
    }

    /**
     * Returns the "pnd" extra of the activity's launch intent, or null when there is no intent, no
     * extras or no such key.
     */
    public static String getPushCampaignIdFromIntent(Activity activity) {
        String pnd = null;
        Intent intent = activity.getIntent();
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            pnd = bundle.getString("pnd");
        }
        return pnd;
    }
}
