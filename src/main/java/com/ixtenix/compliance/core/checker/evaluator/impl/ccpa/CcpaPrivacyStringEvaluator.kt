/*
 * Reads the stored US privacy string and returns true only when its notice, opt-out and LSPA
 * characters read Y, N and N.
 */
package com.ixtenix.compliance.core.checker.evaluator.impl.ccpa

import com.ixtenix.compliance.core.checker.evaluator.Evaluator
import com.ixtenix.compliance.core.data.internal.persistence.model.EvaluatorInfo
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider

/**
 * Sample strings: the first passes evaluate, and the second fails on its opt-out character.
 */
const val CCPA_USPrivacyString_OPT_IN = "1YNN"
const val CCPA_USPrivacyString_OPT_OUT = "1YYN"

/**
 * Zero-based character positions in the privacy string; position 0 is never inspected.
 */
private const val USER_NOTIFIED = 1
private const val OPT_OUT_SALE_INDEX = 2
private const val NOT_UNDER_LSPA = 3

class CcpaPrivacyStringEvaluator(
    private val sharedPreferencesData: SharedPreferencesDataProvider,
) :
    Evaluator {

    override fun evaluate(info: EvaluatorInfo?): Boolean {
        val input = sharedPreferencesData.usPrivacyString

        // A null string yields false, while a string shorter than four characters throws
        // StringIndexOutOfBoundsException when indexed.
        return input?.let {
                    val userNotifiedComponent = it[USER_NOTIFIED]
                    val optOutComponent = it[OPT_OUT_SALE_INDEX]
                    val lspaComponent = it[NOT_UNDER_LSPA]
                    isAffirmative(userNotifiedComponent) &&
                            isNegative(optOutComponent) &&
                            isNegative(lspaComponent)
                }
                ?: false
    }

    private fun isAffirmative(componentValue: Char) = componentValue == 'Y'

    private fun isNegative(componentValue: Char) = componentValue == 'N'
}
