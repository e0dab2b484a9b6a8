/*
 * Copies the session id, start and end from an older preferences file into the new preferences,
 * but only on an upgrade from version -1. Each value is copied only when it is present, that is,
 * not the -1 default. All writes go into one editor, which is applied at the end.
 */
package com.ixtenix.felis.core.session

import android.content.Context
import android.content.SharedPreferences

import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.logger.LogMarker
import com.ixtenix.felis.core.util.SharedPrefsMigration

import javax.inject.Inject

class SessionPrefsMigrator @Inject constructor() : SharedPrefsMigration {

    override fun onUpgrade(context: Context, newPrefs: SharedPreferences, oldVersion: Long, newVersion: Long) {
        if (oldVersion != -1L) return

        val oldSharedPreferences = context.getSharedPreferences("prefsEventTrackerDevel", Context.MODE_PRIVATE)

        val oldId = oldSharedPreferences.getLong("prefsSessionIdKey", -1)
        val oldStart = oldSharedPreferences.getLong("prefsSessionStartKey", -1)
        val oldEnd = oldSharedPreferences.getLong("prefsSessionEndKey", -1)

        with(newPrefs.edit()) {
            // For example, old id 5 is stored as 4, so the next startSession gives 5. An old id of
            // 0 is skipped, and the default then also yields 0.
            if (oldId != -1L && oldId > 0) {
                logger().debug(LogMarker.session, "Migrate session id from old preferences: $oldId")
                // Starting a session increments the id by one, so store it decremented here.
                putLong(SessionImpl.ID_KEY, oldId - 1)
            }
            if (oldStart != -1L) {
                logger().debug(LogMarker.session, "Migrate session start time from old preferences: $oldStart")
                putLong(SessionImpl.START_KEY, oldStart)
            }
            if (oldEnd != -1L) {
                logger().debug(LogMarker.session, "Migrate session end time from old preferences: $oldEnd")
                putLong(SessionImpl.END_KEY, oldEnd)
            }
            apply()
        }
    }
}
