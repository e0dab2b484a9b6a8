/*
 * Stores the UID in SharedPreferences under uidKey. Because the preferences come through a dagger
 * Lazy, they are not resolved until the first load or save. loadUid returns null when the key is
 * absent and logs only when a value is found. saveUid writes through the androidx edit extension,
 * which applies the change asynchronously by default.
 */
package com.ixtenix.felis.core.info.uid.provider

import android.content.SharedPreferences
import androidx.core.content.edit
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.logger.LogMarker
import dagger.Lazy
import javax.inject.Inject
import org.slf4j.Logger
import com.ixtenix.felis.core.di.annotation.FelisPreferences

class PreferencesUidProvider @Inject constructor(
    @FelisPreferences private val preferences: Lazy<SharedPreferences>
) {

    private val logger: Logger = logger()

    fun loadUid(): String? {
        val uid = preferences.get().getString(uidKey, null)

        if (uid != null) {
            logger.info(LogMarker.uid, "UID retrieved from preferences: '$uid'")
        }

        return uid
    }

    fun saveUid(uid: String) {
        preferences.get().edit { putString(uidKey, uid) }
        logger.debug(LogMarker.uid, "UID saved to preferences: '$uid'")
    }

    companion object {

        const val uidKey = "PreferencesUidProvider.uid"

    }

}
