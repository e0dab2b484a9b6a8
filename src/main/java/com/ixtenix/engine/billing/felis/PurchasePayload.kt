/*
 * Carries a purchase's type id and config JSON, named "t" and "c" in JSON through the getter
 * annotations.
 */
package com.ixtenix.engine.billing.felis

import org.codehaus.jackson.annotate.JsonProperty

internal data class PurchasePayload(
        @get:JsonProperty("t")
        val typeId: String,
        @get:JsonProperty("c")
        val configJson: String,
)
