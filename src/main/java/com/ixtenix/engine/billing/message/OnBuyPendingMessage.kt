package com.ixtenix.engine.billing.message

/**
 * Names the product whose purchase waits for payment, e.g. {"id":"coins_small"}.
 */
data class OnBuyPendingMessage(
        val id: String)
