/*
 * Migrates the uid and app token from the app's default shared preferences file into newPrefs. It
 * does this only when onUpgrade is called with oldVersion -1, and then deletes both keys from the
 * old file.
 */
package com.ixtenix.felis.core.info

import android.content.Context
import android.content.SharedPreferences
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.logger.LogMarker
import com.ixtenix.felis.core.util.SharedPrefsMigration
import javax.inject.Inject

class UidTokenMigration @Inject constructor(

) : SharedPrefsMigration {

    override fun onUpgrade(context: Context, newPrefs: SharedPreferences, oldVersion: Long, newVersion: Long) {
        if (oldVersion == -1L) {
            // Android's default preferences file is named after the package plus "_preferences".
            val preferenceName = context.packageName + "_preferences"
            val sharedPrefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
            val uid = sharedPrefs.getString(PreferenceKeys.uidKey, null)
            val appToken = sharedPrefs.getString(PreferenceKeys.appTokenKey, null)
            val newEditor = newPrefs.edit()

            uid?.let {
                logger().debug(LogMarker.uid, "Migrate uid from old preferences: $uid")
                // The uid keeps the same key name, and the app token is written under a different
                // key.
                newEditor.putString("PreferencesUidProvider.uid", uid)
            }

            appToken?.let {
                logger().debug(LogMarker.environmentInfo, "Migrate app token from old preferences")
                newEditor.putString("EnvironmentInfo.appToken", appToken)
            }

            // The new values are applied before the old keys are removed, so the copy is queued
            // first. Both applies write asynchronously.
            newEditor.apply()

            // The removal runs even when neither value existed, which leaves the old file without
            // either key.
            val removeEditor = sharedPrefs.edit()
            removeEditor.remove(PreferenceKeys.uidKey)
            removeEditor.remove(PreferenceKeys.appTokenKey)
            removeEditor.apply()
        }
    }

}
