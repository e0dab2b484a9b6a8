/*
 * Maps an Evaluators value to a concrete Evaluator. The age and CCPA evaluators get the
 * shared-preferences provider, and the TCF evaluator gets its mask string and index from the
 * context.
 */
package com.ixtenix.compliance.core.checker.evaluator.factory

import com.ixtenix.compliance.core.checker.evaluator.Evaluator
import com.ixtenix.compliance.core.checker.evaluator.impl.AgeEvaluator
import com.ixtenix.compliance.core.checker.evaluator.impl.ccpa.CcpaPrivacyStringEvaluator
import com.ixtenix.compliance.core.checker.evaluator.impl.tcf.TcfMaskFieldEvaluator
import com.ixtenix.compliance.core.data.internal.persistence.model.Evaluators
import com.ixtenix.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider

class EvaluatorFactory {

    fun provideEvaluator(
        desiredEvaluator: Evaluators,
        sharedPreferencesData: SharedPreferencesDataProvider,
        context: EvaluatorContext = EvaluatorContext(),
    ): Evaluator {
        return when (desiredEvaluator) {
            Evaluators.AGE -> AgeEvaluator(sharedPreferencesData)
            // Both context fields must be set. A null one throws InsufficientContextException, so
            // callers asking for TCF_VENDOR_CONSENT must pass a filled EvaluatorContext rather
            // than the empty default.
            Evaluators.TCF_VENDOR_CONSENT -> {
                TcfMaskFieldEvaluator(
                    context.tcfConsentMaskBitString
                        ?: throw InsufficientContextException("Missing tcfConsentMaskBitString"),
                    context.tcfConsentBitIndex
                        ?: throw InsufficientContextException("Missing tcfConsentBitIndex")
                )
            }
            Evaluators.CCPA_PRIVACY -> CcpaPrivacyStringEvaluator(sharedPreferencesData)
            else -> {
                // Any other enum value fails with a plain RuntimeException instead of returning a
                // fallback evaluator.
                throw RuntimeException("Unknown enum")
            }
        }
    }
}
