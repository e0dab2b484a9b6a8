package com.ixtenix.compliance.api

import com.ixtenix.compliance.api.data.Preference

/**
 * This interface enables loose coupling by delegating all
 * the compliance-related events to the app itself.
 */
interface ComplianceListener {
    /**
     * Receives only the preferences whose values changed, as listed in Preference.
     */
    fun onPreferencesChanged(changedPreferences: List<Preference>)

    fun onPreferenceCollectionReady()

    /**
     * Both collection callbacks can follow one collectPreferences call; ready is declared before
     * completed.
     */
    fun onPreferenceCollectionCompleted()

    fun onStateUpdated()
}
