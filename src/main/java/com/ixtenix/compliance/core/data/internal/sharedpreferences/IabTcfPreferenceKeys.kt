/*
 * Names the IAB TCF keys. Their common "IABTCF_" prefix files them in the IAB_TCF group, which
 * stays in the default preferences unless it is migrated.
 */
package com.ixtenix.compliance.core.data.internal.sharedpreferences

internal enum class IabTcfPreferenceKeys(
    val key: String
) {
    TCF_CONSENT_STRING(
        key = "IABTCF_TCString"
    ),

    TCF_VENDOR_CONSENTS(
        key = "IABTCF_VendorConsents"
    ),

    TCF_VENDOR_LEGITIMATE_INTERESTS(
        key = "IABTCF_VendorLegitimateInterests"
    ),

    TCF_PURPOSE_CONSENTS(
        key = "IABTCF_PurposeConsents"
    ),

    TCF_PURPOSE_LEGITIMATE_INTERESTS(
        key = "IABTCF_PurposeLegitimateInterests"
    ),

    /**
     * The provider's setup writes Int 1 here when a consent string already exists.
     */
    TCF_GDPR_APPLIES(
        key = "IABTCF_gdprApplies"
    )
}
