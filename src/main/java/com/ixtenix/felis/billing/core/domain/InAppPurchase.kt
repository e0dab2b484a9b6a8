/*
 * Plain value record of one purchase: product, nullable transaction id, token, state, optional
 * promotional flag and custom string.
 */
package com.ixtenix.felis.billing.core.domain

import com.ixtenix.felis.billing.api.Purchase

data class InAppPurchase(
    val productId: String,
    val transactionId: String?,
    val token: String,
    val state: Purchase.PurchaseState,
    val isPromotional: Boolean = false,
    val custom: String? = null,
)
