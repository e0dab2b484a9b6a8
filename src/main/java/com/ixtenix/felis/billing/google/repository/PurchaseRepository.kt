/*
 * Suspend purchase operations: consume or acknowledge by purchase token, and query the current
 * purchases.
 */
package com.ixtenix.felis.billing.google.repository

import com.android.billingclient.api.Purchase

interface PurchaseRepository {

    suspend fun consumePurchase(purchaseToken: String)

    suspend fun queryPurchases2(): List<Purchase>

    suspend fun acknowledgePurchase(purchaseToken: String)
}
