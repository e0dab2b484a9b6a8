/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to PushHandler. A new token is
 * always stored through PushHandler, but it is sent to the backend, prefixed with "FCM|", only
 * when the user has opted in. An incoming message is dropped when the device config disables
 * backend or all notifications. Otherwise its data map is copied into Intent extras and handed to
 * PushHandler.onMessage.
 */
package com.ixtenix.funnetworks.push;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixtenix.felis.core.config.domain.DeviceInfo;
import com.ixtenix.felis.core.config.domain.DisabledNotifications;
import com.ixtenix.funnetworks.felis.ConfigCompat;
import com.ixtenix.funnetworks.util.Logger;

import java.util.Map;

public class O7FirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "PushHandler";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Logger.debug(TAG, "Refreshed token: %s", token);

        // The token is saved before the opt-in check, so it is kept even when it is not sent.
        PushHandler.setFirebasePushNotificationToken(getBaseContext(), token);
        sendRegistrationToServer(getBaseContext(), token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Logger.debug(TAG, "onMessageReceived");

        if (isNotificationDisabled()) {
            Logger.info(TAG, "Not showing push notification - turned off in grid");
            return;
        }

        Intent intent = payloadToIntent(remoteMessage);

        PushHandler.onMessage(getApplicationContext(), intent, false);
    }

    /**
     * A null DeviceInfo leaves disabledNotifications null, which matches neither case, so messages
     * are shown when the config is missing.
     */
    private boolean isNotificationDisabled() {
        DeviceInfo deviceInfo = ConfigCompat.getDeviceInfo();
        DisabledNotifications disabledNotifications = null;

        if(deviceInfo != null) {
            disabledNotifications = deviceInfo.getDisabledNotifications();
        }

        return (disabledNotifications == DisabledNotifications.Backend
                || disabledNotifications == DisabledNotifications.All);
    }

    /**
     * Only the data payload is copied, with each key becoming a string extra.
     */
    private Intent payloadToIntent(RemoteMessage message) {
        Intent intent = new Intent();

        Map<String, String> entries = message.getData();

        for(Map.Entry<String, String> entry : entries.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }

        return intent;
    }

    private void sendRegistrationToServer(Context context, String token) {

        if (PushHandler.isUserOptedInPushNotifications(context)) {
            Logger.debug(TAG, "Refreshed token sent to BE: %s", token);
            // The prefix tags which push provider the token belongs to in the registration call.
            PushHandler.onRegistered(getBaseContext(), "FCM|" + token);
        }
    }
}
