package com.ixtenix.compliance.api.data

/**
 * Used in [com.ixtenix.compliance.api.ComplianceListener.onPreferencesChanged] to define
 * the preferences that changed.
 */

enum class Preference {
    // Age pref
    CURRENT_APP_AGE_LIMIT_PASSED_VALUE,
    /**
     * Age result across apps, separate from the current app's own result.
     */
    OVERALL_AGE_LIMIT_PASSED_VALUE,
    SYSTEM_CONSENT_ENABLED_VALUE
}
