/*
 * Declares what a compliance implementation offers callers: it updates state from a subject
 * context, notifies registered listeners, follows activity lifecycle and network changes, and
 * collects or shows user preferences.
 */
package com.ixtenix.compliance.api

import android.app.Activity
import com.ixtenix.compliance.api.data.AppContext
import com.ixtenix.compliance.api.data.Preferences
import com.ixtenix.compliance.api.data.SubjectContext

interface Compliance {

    fun updateState(subjectContext: SubjectContext)

    fun addListener(listener: ComplianceListener)

    fun removeListener(listener: ComplianceListener)

    fun networkStateChanged(available: Boolean)

    fun onResume(activity: Activity)

    fun onPause()

    val checker: ComplianceChecker

    val preferences: Preferences

    fun collectPreferences(activity: Activity, appContext: AppContext, preferenceCollectorId: String = ALL)

    fun showPreferenceSettings(activity: Activity, appContext: AppContext)

    /**
     * Unless overridden, this getter yields "2.3.0-NOIMPL", built from the shared base version.
     */
    val complianceConfigVersion: String
        get() = "$BASE_COMPLIANCE_CONFIG_VERSION-NOIMPL"

    fun canShowPreferenceSettings(): Boolean
}
