/*
 * Firebase Cloud Messaging backend for push handling: it reports the stored token to PushHandler
 * on register and unregister, refreshes the stored token from Firebase, and allows push only when
 * some app can open this package's store listing.
 */
package com.ixtenix.funnetworks.push

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId

class PushHandlerImpl : StorePushHandler {

    override fun load(context: Context) {
    }

    override fun register(context: Context) {
        val token = PushHandler.getFirebasePushNotificationToken(context)
        if (token != null) {
            try {
                // The token is prefixed with FCM| to tag its source; exceptions from the handler
                // are printed and swallowed.
                PushHandler.onRegistered(context, "FCM|$token")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun unregister(context: Context) {
        val token = PushHandler.getFirebasePushNotificationToken(context)
        try {
            PushHandler.onUnregistered(context, "FCM|$token")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun checkToken(context: Context) {
        // initializeApp returns null when no Firebase options can be found, and then the stored
        // token is left as it is; failed lookups have no listener.
        if (FirebaseApp.initializeApp(context) != null) {
            FirebaseInstanceId.getInstance().instanceId
                .addOnSuccessListener { result ->
                    val refreshedToken = result.token
                    val oldToken = PushHandler.getFirebasePushNotificationToken(context)
                    if (refreshedToken != oldToken) {
                        PushHandler.setFirebasePushNotificationToken(context, refreshedToken)
                    }
                }
        }
    }

    override fun allowPush(context: Context): Boolean {
        val pm = context.packageManager
        val storePackages = pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")), 0)
        return storePackages.isNotEmpty()
    }
}
