/*
 * Migrates a legacy boolean tracking flag, kept in a separate preferences file, into a US privacy
 * string. The string is written to the provider's usPrivacyString and also stored as the result of
 * the CCPA subject preference.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer

import android.content.Context
import com.ixtenix.compliance.core.data.internal.sharedpreferences.IabUsPrivacyStringKeys
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.felis.errorreporting.FelisErrorReporting

/**
 * Transforms the old _enabled_ tracking flag, saved in a separate shared preferences file, into a CCPA US privacy string.
 */
class CcpaDataTransformer(
    private val sharedPreferences: SharedPreferencesDataProvider,
    private val context: Context
) : BaseDataTransformer(CCPPA_OPT_OUT) {

    override fun transformToSharedPreferences() {
        getIabUsPrivacyStringValue()?.let {
            sharedPreferences.usPrivacyString = it
        }
    }

    override fun getSubjectPreferencesResultsJson() =
        mutableMapOf(
            IabUsPrivacyStringKeys.IAB_US_PRIVACY_STRING.key to getIabUsPrivacyStringValue()
        )

    /**
     * True only before the migration flag is set and while the legacy file holds the key. Nothing
     * in this class clears that file.
     */
    override fun canTransform() =
        sharedPreferences.isObsoleteDataTransformed.not()
            && context.getSharedPreferences(TRACKING_PREF_FILE, Context.MODE_PRIVATE)
            .contains(TRACKING_ENABLED_KEY)

    /**
     * Transforms old opt out flag ("enabled" tracking) to correct usprivacy string.
     */
    private fun getIabUsPrivacyStringValue(): String? {
        val prefs = context.getSharedPreferences(TRACKING_PREF_FILE, Context.MODE_PRIVATE)
        // For example, enabled = true gives "1YNN" and false gives "1YYN". A missing key gives
        // null, so transformToSharedPreferences keeps the existing usPrivacyString while the
        // result map stores a null value.
        return if (prefs.contains(TRACKING_ENABLED_KEY)) {
            val isTrackingEnabled = prefs.getBoolean(TRACKING_ENABLED_KEY, false)
            FelisErrorReporting.reportBreadcrumb("[AgeInfoTransformer] toSharedPreferences - isTrackingEnabled - $isTrackingEnabled")
            if (isTrackingEnabled) {
                "1YNN"
            } else {
                "1YYN"
            }
        } else {
            null
        }
    }
}
