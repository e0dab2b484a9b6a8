/*
 * Holds one purchase's verification result, and its spending details are serialized under the
 * short key "pI" through the getter annotation.
 */
package com.ixtenix.engine.billing.message

import org.codehaus.jackson.annotate.JsonProperty

internal data class OnBuyVerificationReceivedMessage(
        val id: String,
        val valid: Boolean,
        @get:JsonProperty("pI")
        val purchaseInfo: VerificationPurchaseInfoMessage?
)
