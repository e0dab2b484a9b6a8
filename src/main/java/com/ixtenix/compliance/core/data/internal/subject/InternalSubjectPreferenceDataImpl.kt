/*
 * Implements InternalSubjectPreferenceData by forwarding every property to
 * SharedPreferencesDataProvider, with no caching in this class.
 */
package com.ixtenix.compliance.core.data.internal.subject

import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider

class InternalSubjectPreferenceDataImpl(
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider
) : InternalSubjectPreferenceData {

    /**
     * Each getter reads the provider on every access, so a value written there is seen on the next
     * read; optOut is the only property that cannot be null.
     */
    override val birthYear: Int?
        get() = sharedPreferencesDataProvider.birthYear

    override val gender: String?
        get() = sharedPreferencesDataProvider.gender

    override val optOut: Boolean
        get() = sharedPreferencesDataProvider.optOut

    override val consentString: String?
        get() = sharedPreferencesDataProvider.consentString

    override val vendorConsents: String?
        get() = sharedPreferencesDataProvider.vendorConsents

    override val vendorLegitimateInterests: String?
        get() = sharedPreferencesDataProvider.vendorLegitimateInterests

    override val purposeConsents: String?
        get() = sharedPreferencesDataProvider.purposeConsents

    override val purposeLegitimateInterests: String?
        get() = sharedPreferencesDataProvider.purposeLegitimateInterests

    override val usPrivacyString: String?
        get() = sharedPreferencesDataProvider.usPrivacyString
}
