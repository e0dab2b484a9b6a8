/*
 * Carries a completed purchase's id and transaction id, with price and currency that may be null.
 */
package com.ixtenix.engine.billing.message

data class OnBuyCompleteMessage(
        val id: String,
        val transactionId: String,
        val price: Float?,
        val currencyId: String?)
