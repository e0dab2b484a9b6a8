/*
 * Stores the Firebase app instance id in the private "prefs" shared preferences and asks FelisCore
 * to refresh its config whenever the stored id changes.
 */
package com.ixtenix.funnetworks.pua

import android.content.Context

import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.config.domain.RefreshReason
import com.ixtenix.funnetworks.util.Logger

object ThirdPartyAnalyticsUtil {
    private val TAG = ThirdPartyAnalyticsUtil::class.java.simpleName
    private const val FIREBASE_APP_INSTANCE_ID = "firebaseAppInstanceId"

    fun getFirebaseAppInstanceId(context: Context): String? {
        val preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        return preferences.getString(FIREBASE_APP_INSTANCE_ID, null)
    }

    fun setFirebaseAppInstanceId(context: Context, value: String?) {
        // The old value is read before the write so the comparison below sees the previous id;
        // going from null to a value, or back, counts as a change.
        val oldValue = getFirebaseAppInstanceId(context)
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
          .edit()
          .putString(FIREBASE_APP_INSTANCE_ID, value)
          .apply()

        if (oldValue != value) {
            Logger.debug(TAG, "firebase id changed: $oldValue -> $value")
            FelisCore.config.refresh(RefreshReason.FIdChanged)
        }
    }
}
