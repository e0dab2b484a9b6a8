/*
 * Detects a first run or an upgrade by comparing the app's current version code with the one saved
 * under "versioncode" in the "prefs" shared preferences. getVersionState only reads that saved
 * value, and only onVersionChangeHandled writes it, so until the caller calls the latter every
 * launch reports the same FIRST_RUN or NEW_VERSION state.
 */
package com.ixtenix.funnetworks.util

import android.content.Context
import android.os.Build

object VersionCodeManager {

    private const val KEY_VERSION_CODE = "versioncode"

    @JvmStatic
    fun getVersionCode(context: Context): Int {
        // Stays 1 if the package lookup throws, because the empty catch leaves it unchanged.
        var version = 1
        try {
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // longVersionCode also carries the major version in its upper 32 bits; toInt keeps
                // only the lower 32.
                pi.longVersionCode.toInt()
            } else {
                pi.versionCode
            }
        } catch (ex: Exception) {
        }
        return version
    }

    @JvmStatic
    fun getVersionState(context: Context): VersionState {
        val storedVersionCode = getStoredVersionCode(context)
        val currentVersionCode = getVersionCode(context)
        return when {
            // 0 is the getInt default, so this case means no version code has been saved yet.
            storedVersionCode == 0 -> {
                VersionState.FIRST_RUN
            }
            storedVersionCode == currentVersionCode -> {
                VersionState.UNCHANGED
            }
            else -> {
                VersionState.NEW_VERSION
            }
        }
    }

    @JvmStatic
    fun onVersionChangeHandled(context: Context) {
        setStoredVersionCode(context, getVersionCode(context))
    }

    private fun getStoredVersionCode(context: Context): Int {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
            .getInt(KEY_VERSION_CODE, 0)
    }

    private fun setStoredVersionCode(context: Context, versionCode: Int) {
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_VERSION_CODE, versionCode)
            .apply()
    }

    enum class VersionState {
        FIRST_RUN,
        UNCHANGED,
        NEW_VERSION
    }
}
