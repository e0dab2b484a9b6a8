/*
 * Turns a compliance-check failure and a jurisdiction zone into a short string code that explains
 * why IBA was rejected. The zone is checked first, and NONE overrides any reason. The app-consent
 * and vendor-consent failures branch again on the zone, while every other reason maps to one fixed
 * code.
 */
package com.ixtenix.felis.inventory

import com.ixtenix.compliance.api.data.ComplianceCheckResult
import com.ixtenix.inventory.api.o7.legislation.JurisdictionZones

class IbaRejectionReasonMapper {
    companion object {
        const val REJECTED_APP_PROTECTED_MODE = "app-protected-mode"
        const val REJECTED_REMOTE_PROTECTED_MODE = "remote-protected-mode"
        const val REJECTED_OPT_OUT_PHONE_SETTINGS = "iba-opt-out-phone"
        const val REJECTED_OPT_OUT_APP_SETTINGS = "iba-opt-out-settings"
        const val REJECTED_VENDOR_AGE_GATE_FAILED = "vendor-age-gate-failed"
        const val REJECTED_AGE_GATE_FAILED = "age-gate-failed"

        /**
         * These codes depend on the zone or act as fallbacks, unlike the fixed reason codes above.
         */
        const val REJECTED_NO_REGULATION_CONFIGURATION = "no-regulation-configuration"
        const val REJECTED_NO_GDPR_CONSENT = "no-gdpr-consent"
        const val REJECTED_NO_CCPA_CONSENT = "no-ccpa-consent"
        const val REJECTED_NO_LGPD_CONSENT = "no-lgpd-consent"
        const val REJECTED_OTHER = "other"
    }

    /**
     * Returns null only when failReason is null and the zone is not NONE. For example,
     * VENDOR_CONSENT_NOT_GIVEN with GDPR gives no-gdpr-consent, the same reason with CCPA gives
     * other, and null with NONE gives no-regulation-configuration.
     */
    fun getMappedReason(
        failReason: ComplianceCheckResult.FailReason?,
        jurisdictionZone: JurisdictionZones
    ): String? {
        if (jurisdictionZone == JurisdictionZones.NONE) {
            return REJECTED_NO_REGULATION_CONFIGURATION
        }
        return when (failReason) {
            ComplianceCheckResult.FailReason.APP_PROTECTED_MODE_ACTIVE -> REJECTED_APP_PROTECTED_MODE
            ComplianceCheckResult.FailReason.COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED -> REJECTED_AGE_GATE_FAILED
            // App consent maps to the settings opt-out code in ROTW and COPPA and to the CCPA code
            // in CCPA, and becomes other in every remaining zone, including GDPR and LGPD.
            ComplianceCheckResult.FailReason.APP_CONSENT_NOT_GIVEN -> {
                when (jurisdictionZone) {
                    JurisdictionZones.ROTW, JurisdictionZones.COPPA -> REJECTED_OPT_OUT_APP_SETTINGS
                    JurisdictionZones.CCPA -> REJECTED_NO_CCPA_CONSENT
                    else -> REJECTED_OTHER
                }
            }
            ComplianceCheckResult.FailReason.SYSTEM_CONSENT_NOT_GIVEN -> REJECTED_OPT_OUT_PHONE_SETTINGS
            ComplianceCheckResult.FailReason.VENDOR_AGE_LIMIT_NOT_PASSED -> REJECTED_VENDOR_AGE_GATE_FAILED
            // Vendor consent gets a zone-specific code only in GDPR and LGPD, and every other zone
            // falls to other.
            ComplianceCheckResult.FailReason.VENDOR_CONSENT_NOT_GIVEN -> {
                when (jurisdictionZone) {
                    JurisdictionZones.GDPR -> REJECTED_NO_GDPR_CONSENT
                    JurisdictionZones.LGPD -> REJECTED_NO_LGPD_CONSENT
                    else -> REJECTED_OTHER
                }
            }
            ComplianceCheckResult.FailReason.REMOTE_PROTECTED_MODE_ACTIVE -> REJECTED_REMOTE_PROTECTED_MODE
            // This when has no else branch, so a new FailReason value stops compilation until it
            // is mapped.
            null -> null
        }
    }
}
