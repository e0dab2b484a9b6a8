/*
 * Tracks the last seen current-app and overall age-limit results and reports which of them changed
 * since the previous check. A run is bracketed by onCollectionStarted, then onCollectorSuccess for
 * any collector that succeeds, then getChangedPreferences, which compares fresh values against the
 * cached ones and refreshes the cache.
 */
package com.ixtenix.compliance.core.collector

import com.ixtenix.compliance.api.data.Preference
import com.ixtenix.compliance.api.data.Preferences
import com.ixtenix.compliance.core.checker.factory.ComplianceCheckerFactory

internal class PreferenceStateController(
    private val preferences: Preferences,
    private val checkerFactory: ComplianceCheckerFactory,
) {
    private var isCurrentAppAgeLimitPassed: Boolean? = preferences.isCurrentAppAgeLimitPassed()
    private var isOverallAgeLimitPassed: Boolean = checkerFactory
        .createComplianceChecker()
        .isAgeLimitPassed()
        .value
    private var isAnyEvaluated = false

    fun onCollectionStarted() {
        isAnyEvaluated = false
    }

    fun onCollectorSuccess() {
        isAnyEvaluated = true
    }

    fun getChangedPreferences(): List<Preference>? {
        val changedPreferences = mutableListOf<Preference>()
        // The cache is refreshed here even when null is returned below, so a change seen during a
        // run with no success is not reported by a later run.
        checkAgeLimitPassedChanged(changedPreferences)
        // Null means no collector succeeded since onCollectionStarted; an empty list means that a
        // collector succeeded but neither value changed.
        return if (!isAnyEvaluated) {
            null
        } else {
            changedPreferences
        }
    }

    private fun checkAgeLimitPassedChanged(changedPreferences: MutableList<Preference>) {
        var current = preferences.isCurrentAppAgeLimitPassed()
        if (isCurrentAppAgeLimitPassed != current) {
            changedPreferences.add(Preference.CURRENT_APP_AGE_LIMIT_PASSED_VALUE)
        }
        isCurrentAppAgeLimitPassed = current
        current = checkerFactory
            .createComplianceChecker()
            .isAgeLimitPassed()
            .value

        if (isOverallAgeLimitPassed != current) {
            changedPreferences.add(Preference.OVERALL_AGE_LIMIT_PASSED_VALUE)
        }
        isOverallAgeLimitPassed = current
    }
}
