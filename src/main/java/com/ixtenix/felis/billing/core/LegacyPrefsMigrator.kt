/*
 * Copies the paid-user flag from an older private preferences file into the store PaidUserTracker
 * uses, then deletes the old key, so it runs in effect only once.
 */
package com.ixtenix.felis.billing.core

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Inject

private const val legacyPrefsName = "prefs"
private const val legacyIpuKey = "iPU"

class LegacyPrefsMigrator @Inject constructor() {
    fun migrateLegacyPrefs(context: Context, newPrefs: SharedPreferences) {
        // Either key being present means migration already ran or the tracker has written state,
        // so an old value must never overwrite it.
        val isNewPrefsInitialized = newPrefs.contains(PaidUserTracker.paidUserKey)
            || newPrefs.contains(PaidUserTracker.ignoreConfigUpdateKey)
        if (isNewPrefsInitialized) {
            return
        }
        val legacyPreferences =
            context.getSharedPreferences(legacyPrefsName, Context.MODE_PRIVATE)
        newPrefs.edit {
            // A missing legacy key yields false.
            putBoolean(PaidUserTracker.paidUserKey, legacyPreferences.getBoolean(legacyIpuKey, false))
        }
        legacyPreferences.edit {
            remove(legacyIpuKey)
        }
    }
}
