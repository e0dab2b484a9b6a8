/*
 * Copies legacy age gate data into the compliance module. The birth year read through
 * ObsoleteAgeDataHelper is written to SharedPreferencesDataProvider. A pass or fail response
 * becomes a subject preference map under the key passed. canTransform holds back the work until
 * the obsolete-data flag is unset and the stored response is a definite pass or fail. The
 * transformer registers with BaseDataTransformer under the id age_gate.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer.age

import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.compliance.core.obsoletedata.transformer.BaseDataTransformer
import com.ixtenix.compliance.core.obsoletedata.transformer.age.ObsoleteAgeDataHelper.AgeGateState.Companion.getAgeGateStateByValue
import com.ixtenix.compliance.core.obsoletedata.transformer.age.ObsoleteAgeDataHelper.AgeGateState.Companion.haveAgeGateDefiniteResponse
import com.ixtenix.felis.errorreporting.FelisErrorReporting

class AgeInfoTransformer(
    private val sharedPreferences: SharedPreferencesDataProvider,
    private val obsoleteAgeDataHelper: ObsoleteAgeDataHelper
) : BaseDataTransformer("age_gate") {

    override fun transformToSharedPreferences() {
        val birthYear = obsoleteAgeDataHelper.getBirthYear()
        FelisErrorReporting.reportBreadcrumb("[AgeInfoTransformer] toSharedPreferences - birthYear - $birthYear")
        // A stored 0 is written as -1 and positive years are copied as they are. Negative values,
        // including the helper's -1 default for a missing key, leave the stored birth year
        // untouched.
        if (birthYear == 0) {
            sharedPreferences.birthYear = -1
        } else if (birthYear > 0) {
            sharedPreferences.birthYear = birthYear
        }
    }

    override fun getSubjectPreferencesResultsJson(): MutableMap<String, Any?>? {
        val ageGateResponse = obsoleteAgeDataHelper.getAgeGateResponse()
        FelisErrorReporting.reportBreadcrumb("[AgeInfoTransformer] age gate response - $ageGateResponse")
        // Only responses 1 and 2 produce a map. For example, 2 resolves to AGE_GATE_FAILED and
        // yields passed = "false" as a string, while 0 or 3 return null.
        return if (haveAgeGateDefiniteResponse(ageGateResponse)) {
            val ageGateState = getAgeGateStateByValue(ageGateResponse)
            mutableMapOf("passed" to ageGateState.complianceModuleValue as Any?)
        } else {
            null
        }
    }

    /**
     * Reads the legacy response again on every call rather than caching it.
     */
    override fun canTransform() =
        !sharedPreferences.isObsoleteDataTransformed
                && haveAgeGateDefiniteResponse(obsoleteAgeDataHelper.getAgeGateResponse())
}
