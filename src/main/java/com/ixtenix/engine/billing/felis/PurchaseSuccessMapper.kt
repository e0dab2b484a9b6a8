/*
 * Builds the buy-complete message from a purchased store product.
 */
package com.ixtenix.engine.billing.felis

import com.ixtenix.engine.billing.message.OnBuyCompleteMessage
import com.ixtenix.felis.billing.api.StoreInAppProduct

/**
 *  Maps [StoreInAppProduct] to [OnBuyCompleteMessage] after successful products purchase
 */
fun StoreInAppProduct.mapToOnBuyCompleteMessage(): OnBuyCompleteMessage {
  // Price and currency are kept only as a pair. If either is null, both stay null, so a price with
  // no currency yields neither. A missing purchase gives an empty transaction id.
  val amountCurrency = price?.let { price ->
    currencyId?.let {
        price.toFloat() to it
    }
  }

  return OnBuyCompleteMessage(
    id = id,
    transactionId = purchase?.transactionId ?: "",
    price = amountCurrency?.first,
    currencyId = amountCurrency?.second
  )
}
