package com.ixtenix.compliance.core.checker.evaluator

import com.ixtenix.compliance.core.data.internal.persistence.model.EvaluatorInfo

/**
 * Answers one compliance condition, optionally from the evaluator settings of a compliance check.
 */
interface Evaluator {
    /**
     * Info defaults to null, so every implementation must answer without settings.
     */
    fun evaluate(info: EvaluatorInfo? = null): Boolean
}
