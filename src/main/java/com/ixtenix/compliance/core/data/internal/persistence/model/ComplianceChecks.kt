/*
 * Lists the eleven kinds of check that a ComplianceCheck id can name. Moshi reads and writes each
 * one by its constant name.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

enum class ComplianceChecks {
    INTEREST_BASED_ADS,
    IN_APP_PURCHASES,
    RATE_APP,
    THIRD_PARTY_ANALYTICS,
    CONVERSION_TRACKING,
    NON_KIDS_CONTENT,
    THIRD_PARTY_USER_ACCOUNT,
    INTERNAL_USER_DATA_SHARING,
    AGE_LIMIT_PASSED,
    VENDOR_INITIALISATION,
    EXTERNAL_APP_REDIRECTION
}
