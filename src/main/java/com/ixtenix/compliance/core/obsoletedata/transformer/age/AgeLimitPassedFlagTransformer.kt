/*
 * Sets the age-limit-passed flag in SharedPreferencesDataProvider. The current app's value from
 * Preferences is preferred, and the legacy age gate response is the fallback. transform ignores
 * both of its arguments and writes only this one flag. canTransform checks the same two sources in
 * the same order. It returns true only while isAgeLimitPassedDataTransformed is false and at least
 * one source holds a usable value.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer.age

import com.ixtenix.compliance.api.data.Preferences
import com.ixtenix.compliance.core.data.internal.persistence.model.SubjectPreference
import com.ixtenix.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.compliance.core.obsoletedata.transformer.DataTransformer
import com.ixtenix.compliance.core.obsoletedata.transformer.age.ObsoleteAgeDataHelper.AgeGateState.AGE_GATE_FAILED
import com.ixtenix.compliance.core.obsoletedata.transformer.age.ObsoleteAgeDataHelper.AgeGateState.AGE_GATE_PASSED
import com.ixtenix.compliance.core.obsoletedata.transformer.age.ObsoleteAgeDataHelper.AgeGateState.Companion.haveAgeGateDefiniteResponse

class AgeLimitPassedFlagTransformer(
    private val sharedPreferences: SharedPreferencesDataProvider,
    private val obsoleteAgeDataHelper: ObsoleteAgeDataHelper,
    private val preferences: Preferences
) : DataTransformer {

    override fun transform(
        subjectPreferences: MutableMap<String, SubjectPreference>,
        nonIabVendorList: MutableList<NonIabVendor>
    ) {
        // A non-null value from Preferences wins even when the legacy gate disagrees. For example,
        // false here overrides a stored response of 1.
        val currentAppAgeLimitPassed = preferences.isCurrentAppAgeLimitPassed()
        if (currentAppAgeLimitPassed != null) {
            // If already present in settings
            sharedPreferences.ageLimitPassedResultsFlag = currentAppAgeLimitPassed
        } else {
            // Fallback: response 1 sets true and 2 sets false. Any other value, such as the
            // default 0, leaves the flag unwritten.
            val ageGateResponse = obsoleteAgeDataHelper.getAgeGateResponse()
            if (ageGateResponse == AGE_GATE_PASSED.value) {
                // If present in age gate
                sharedPreferences.ageLimitPassedResultsFlag = true
            } else if (ageGateResponse == AGE_GATE_FAILED.value) {
                sharedPreferences.ageLimitPassedResultsFlag = false
            }
        }
    }

    /**
     * Mirrors the branches of transform, so when this returns true and the inputs are unchanged,
     * transform writes the flag.
     */
    override fun canTransform() =
        !sharedPreferences.isAgeLimitPassedDataTransformed
                && (preferences.isCurrentAppAgeLimitPassed() != null ||
                    haveAgeGateDefiniteResponse(obsoleteAgeDataHelper.getAgeGateResponse()))
}
