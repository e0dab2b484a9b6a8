/*
 * Read-only view of the stored subject's birth year, gender, opt-out flag, and consent and US
 * privacy strings.
 */
package com.ixtenix.compliance.core.data.internal.subject

interface InternalSubjectPreferenceData {

    val birthYear: Int?

    val gender: String?

    val optOut: Boolean

    val consentString: String?

    val vendorConsents: String?

    val vendorLegitimateInterests: String?

    val purposeConsents: String?

    val purposeLegitimateInterests: String?

    val usPrivacyString: String?

}
