package com.ixtenix.compliance.core.data.internal.sharedpreferences

/**
 * Marker stored in place of a birth year when none is defined.
 */
const val BIRTH_YEAR_UNDEFINED_VALUE = -1

/**
 * Separate marker meaning the birth year was not collected, distinct from undefined.
 */
const val BIRTH_YEAR_NOT_COLLECTED_VALUE = -3

private const val O7COMPLIANCE_SPECIFIC_SHARED_PREFS_MAP = "O7Compliance_SpecificSharedPrefsMap"

private const val O7COMPLIANCE_PRIVATE_PREFS = "O7CompliancePrivateHiddenPreferences"

/**
 * Value that means GDPR applies, as in the TCF gdprApplies field.
 */
private const val GDPR_APPLIES = 1
