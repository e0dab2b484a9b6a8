/*
 * The evaluator kinds that EvaluatorInfo.id can hold.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

enum class Evaluators {
    AGE,
    TCF_VENDOR_CONSENT,
    CCPA_PRIVACY
}
