package com.ixtenix.system.feature

import android.content.Context
import android.content.pm.PackageManager
import android.os.Vibrator

/**
 * Answers which system features the device has, by PackageManager feature name; "vibrate" asks
 * the vibrator, which has no package feature.
 */
class SystemFeatureController(private val context: Context) {

    /**
     * "vibrate" is matched before PackageManager because it has no package feature. A missing
     * vibrator service becomes false through the nullable cast instead of throwing. Every other
     * name goes to PackageManager.
     */
    fun hasSystemFeature(feature: String): Boolean = when (feature) {
        "vibrate" -> (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.hasVibrator() == true
        else -> context.packageManager.hasSystemFeature(feature)
    }
}
