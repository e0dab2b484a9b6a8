/*
 * Migrates a legacy tracking-enabled boolean into the compliance module's opt-out flag, inverting
 * it. Stored true becomes optOut false, and stored false becomes optOut true.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer

import android.content.Context
import android.content.Context.MODE_PRIVATE

import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.felis.errorreporting.FelisErrorReporting

private const val COPPA_OPT_OUT = "optout"

class OptOutDataTransformer(
        private val sharedPreferences: SharedPreferencesDataProvider,
        private val context: Context
) : BaseDataTransformer(COPPA_OPT_OUT) {

    override fun transformToSharedPreferences() {
        val trackingPref = context.getSharedPreferences(TRACKING_PREF_FILE, MODE_PRIVATE)
        // Checking `contains` first means a missing key leaves `optOut` unchanged, instead of
        // reading the default false and writing optOut true.
        if (trackingPref.contains(TRACKING_ENABLED_KEY)) {
            val isTrackingEnabled = trackingPref.getBoolean(TRACKING_ENABLED_KEY, false)
            FelisErrorReporting.reportBreadcrumb("[OptOutDataTransformer] toSharedPreferences - isTrackingEnabled - $isTrackingEnabled")
            sharedPreferences.optOut = !isTrackingEnabled
        }
    }

    /**
     * The same `contains` test as in `transformToSharedPreferences`, combined with the
     * obsolete-data-transformed flag.
     */
    override fun canTransform(): Boolean {
        return !sharedPreferences.isObsoleteDataTransformed &&
                context.getSharedPreferences(TRACKING_PREF_FILE, MODE_PRIVATE).contains(TRACKING_ENABLED_KEY)
    }

}
