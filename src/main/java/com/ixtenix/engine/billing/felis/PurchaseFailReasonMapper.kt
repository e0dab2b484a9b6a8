package com.ixtenix.engine.billing.felis

import com.ixtenix.engine.billing.message.OnBuyFailMessage
import com.ixtenix.felis.billing.api.PurchaseFailReason

/**
 *  Maps [PurchaseFailReason] to [OnBuyFailMessage]
 */
fun PurchaseFailReason.mapToOnBuyFailMessage(productId: String) = OnBuyFailMessage(
  iapId = productId,
  canceled = this is PurchaseFailReason.Canceled
)
