/*
 * Holds the optional TCF mask string and bit index used to build evaluators.
 */
package com.ixtenix.compliance.core.checker.evaluator.factory

data class EvaluatorContext(
    val tcfConsentMaskBitString: String? = null,
    val tcfConsentBitIndex: Int? = null,
)
