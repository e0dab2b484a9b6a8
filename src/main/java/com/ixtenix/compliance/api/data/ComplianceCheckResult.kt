/*
 * Result of a compliance check: a boolean verdict, optionally with a failure reason.
 */
package com.ixtenix.compliance.api.data

/**
 * failReason defaults to null, so a result can carry only value.
 */
data class ComplianceCheckResult(val value: Boolean, val failReason: FailReason? = null) {

    enum class FailReason {
        APP_PROTECTED_MODE_ACTIVE,
        COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED,
        REMOTE_PROTECTED_MODE_ACTIVE,
        VENDOR_AGE_LIMIT_NOT_PASSED,
        APP_CONSENT_NOT_GIVEN,
        SYSTEM_CONSENT_NOT_GIVEN,
        VENDOR_CONSENT_NOT_GIVEN
    }

}
