// Stand-in for Firebase messaging (com.google.firebase:firebase-messaging), which the registry does
// not serve: the service the messaging SDK calls with new tokens and received messages. Nothing
// delivers messages here; a test or the console calls onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
