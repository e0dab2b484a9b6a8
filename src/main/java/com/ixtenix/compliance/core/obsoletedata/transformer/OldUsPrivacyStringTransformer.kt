/*
 * Copies a US privacy string kept under an old key into the current `usPrivacyString` preference.
 * It only applies when the old-key-transformed flag is unset and an old value exists.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer

import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreference
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider

class OldUsPrivacyStringTransformer(private val sharedPrefs: SharedPreferencesDataProvider) : DataTransformer {

    override fun canTransform(): Boolean {
        return !sharedPrefs.isOldUsPrivacyStringTransformed &&
                sharedPrefs.oldUsPrivacyString != null
    }

    /**
     * Both collections are left untouched, since this migration only moves a string between
     * preferences.
     */
    override fun transform(
            subjectPreferences: MutableMap<String, SubjectPreference>,
            nonIabVendorList: MutableList<NonIabVendor>
    ) {
        sharedPrefs.usPrivacyString = sharedPrefs.oldUsPrivacyString
    }
}
