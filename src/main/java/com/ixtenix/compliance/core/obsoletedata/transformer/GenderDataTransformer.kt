/*
 * Migrates a gender stored as an int in the legacy age-gate preferences file into the compliance
 * module's shared preferences as "m" or "f". `canTransform` gates the migration: it is false once
 * obsolete data is marked transformed, or when the stored value is undefined.
 * `transformToSharedPreferences` then re-reads and writes the mapped value.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer

import android.content.Context
import android.content.Context.MODE_PRIVATE

import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.ixtenix.felis.errorreporting.FelisErrorReporting

private const val AGE_GATE_PREFERENCES_NAME = "com.ixtenix.agegate"
private const val AGE_GATE_GENDER_KEY = "ageGateGender"
private const val GENDER_NAME = "gender"

class GenderDataTransformer(
        private val sharedPreferences: SharedPreferencesDataProvider,
        private val context: Context
) : BaseDataTransformer(GENDER_NAME) {

    override fun transformToSharedPreferences() {
        val complianceGender = getGender().complianceModuleValue
        if (complianceGender != null) {
            sharedPreferences.gender = complianceGender
        }
    }

    /**
     * Unknown stored ints map to undefined, so they also make this false.
     */
    override fun canTransform(): Boolean {
        return !sharedPreferences.isObsoleteDataTransformed && getGender() != GenderGateState.GENDER_GATE_UNDEFINED
    }

    /**
     * Reads the preferences file on every call, so `canTransform` and
     * `transformToSharedPreferences` each do a separate read. A missing key yields 0, which maps
     * to undefined.
     */
    private fun getGender(): GenderGateState {
        val ageGatePref = context.getSharedPreferences(AGE_GATE_PREFERENCES_NAME, MODE_PRIVATE)
        val gender = ageGatePref.getInt(AGE_GATE_GENDER_KEY, GenderGateState.GENDER_GATE_UNDEFINED.value)
        FelisErrorReporting.reportBreadcrumb("[GenderDataTransformer] getGender - $gender")
        return GenderGateState.getGenderGateStateByValue(gender)
    }

    enum class GenderGateState(val value: Int, val complianceModuleValue: String?) {
        GENDER_GATE_UNDEFINED(0, null),
        GENDER_GATE_MALE(1, "m"),
        GENDER_GATE_FEMALE(2, "f");

        companion object {
            /**
             * For example, a stored 2 maps to female, while 3 or -1 falls back to undefined.
             */
            fun getGenderGateStateByValue(value: Int): GenderGateState {
                return values().firstOrNull { it.value == value } ?: GENDER_GATE_UNDEFINED
            }
        }
    }
}
