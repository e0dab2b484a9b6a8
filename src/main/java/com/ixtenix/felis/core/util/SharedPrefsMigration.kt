/*
 * Declares one callback that takes a context, a preferences store, and old and new version
 * numbers.
 */
package com.ixtenix.felis.core.util

import android.content.Context
import android.content.SharedPreferences

interface SharedPrefsMigration {

    fun onUpgrade(context: Context, newPrefs: SharedPreferences, oldVersion: Long, newVersion: Long)

}
