/*
 * Reports whether the consent mask has '1' at the given zero-based index, ignoring the
 * EvaluatorInfo argument.
 */
package com.ixtenix.compliance.core.checker.evaluator.impl.tcf

import com.ixtenix.compliance.core.checker.evaluator.Evaluator
import com.ixtenix.compliance.core.data.internal.persistence.model.EvaluatorInfo

class TcfMaskFieldEvaluator(
    private val maskBitString: String,
    private val maskBitIndex: Int,
) : Evaluator {

    override fun evaluate(info: EvaluatorInfo?): Boolean {
        return when {
            // An index at or past the end reads as no consent rather than throwing.
            maskBitString.length <= maskBitIndex -> false
            else -> maskBitString[maskBitIndex] == '1'
        }
    }
}
