/*
 * Decides whether the user is older than a configured age limit, from a stored birth year or else
 * a stored pass flag.
 */
package com.ixtenix.compliance.core.checker.evaluator.impl

import com.ixtenix.compliance.core.checker.evaluator.Evaluator
import com.ixtenix.compliance.core.data.internal.persistence.model.EvaluatorInfo
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import java.util.Calendar

private const val AGE_LIMIT_MAP_FIELD = "AGE_LIMIT"

class AgeEvaluator(private val sharedPreferencesData: SharedPreferencesDataProvider) :
    Evaluator {

    override fun evaluate(info: EvaluatorInfo?): Boolean {
        // A non-numeric AGE_LIMIT value makes toInt throw NumberFormatException.
        val ageLimit = info?.parameters?.get(AGE_LIMIT_MAP_FIELD)?.toInt()
        val birthYear = sharedPreferencesData.birthYear
        return if (ageLimit != null && birthYear != null && birthYear > 0) {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            // Only years are compared, so a birth year 18 before the current one gives 18, which
            // fails a limit of 18.
            val age = currentYear - birthYear
            age > ageLimit
        } else {
            // A missing limit, a missing birth year or a non-positive birth year falls back to the
            // stored flag, and a null flag counts as false.
            sharedPreferencesData.ageLimitPassedResultsFlag ?: false
        }
    }
}
