/*
 * Reads legacy age gate values from a private SharedPreferences file and maps the stored integer
 * response to AgeGateState. The preferences getter calls getSharedPreferences on every access
 * instead of holding an instance. AgeGateState pairs each stored integer with the string the
 * compliance module uses, which is non-null only for passed and failed.
 */
package com.ixtenix.compliance.core.obsoletedata.transformer.age

import android.content.Context
import android.content.SharedPreferences

private const val AGE_GATE_PREFERENCES_NAME = "com.ixtenix.agegate"
private const val AGE_GATE_YEAR_OF_BIRTH_KEY = "ageGateYearOfBirth"
private const val AGE_GATE_RESPONSE = "ageGateResponse"

class ObsoleteAgeDataHelper(private val context: Context) {

    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(
            AGE_GATE_PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )

    /**
     * Returns -1 when no birth year is stored.
     */
    fun getBirthYear() = preferences.getInt(AGE_GATE_YEAR_OF_BIRTH_KEY, -1)

    /**
     * A missing key yields 0, the AGE_GATE_NEVER_USED value.
     */
    fun getAgeGateResponse() = preferences.getInt(
        AGE_GATE_RESPONSE,
        AgeGateState.AGE_GATE_NEVER_USED.value
    )

    enum class AgeGateState(val value: Int, val complianceModuleValue: String?) {
        AGE_GATE_NEVER_USED(0, null),
        AGE_GATE_PASSED(1, "true"),
        AGE_GATE_FAILED(2, "false"),
        AGE_GATE_CANCELLED(3, null),
        AGE_GATE_FORCE_SHOW(4, null),
        AGE_GATE_GRID_LIMIT_PENDING(5, null);

        companion object {

            /**
             * Scans all six states in turn. An unknown value such as 9 falls back to
             * AGE_GATE_NEVER_USED.
             */
            fun getAgeGateStateByValue(value: Int): AgeGateState {
                for (state in values()) {
                    if (value == state.value) {
                        return state
                    }
                }

                return AGE_GATE_NEVER_USED
            }

            /**
             * True only for 1 and 2, the two states whose complianceModuleValue is non-null.
             */
            fun haveAgeGateDefiniteResponse(ageGateResponse: Int) =
                ageGateResponse == AGE_GATE_PASSED.value || ageGateResponse == AGE_GATE_FAILED.value

        }
    }
}
