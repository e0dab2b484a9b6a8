/*
 * Names the preference keys for user data. Their "O7Compliance" prefix files them in the
 * provider's O7COMPLIANCE group.
 */
package com.ixtenix.compliance.core.data.internal.sharedpreferences

internal enum class ComplianceUserDataPreferenceKeys(
    val key: String
) {
    BIRTH_YEAR(
        key = "O7Compliance_BirthYear"
    ),

    AGE_LIMIT_PASSED(
        key = "O7Compliance_AgeLimitPassed"
    ),

    GENDER(
        key = "O7Compliance_Gender"
    ),

    OPT_OUT(
        key = "O7Compliance_OptOut"
    ),

    HOME_COUNTRY(
        key = "O7Compliance_HomeCountry"
    )
}
