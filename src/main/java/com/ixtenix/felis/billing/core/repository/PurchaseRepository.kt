/*
 * Declares storage for purchases: saving them, updating their state and verification, consuming
 * them, looking them up by product id, removing them, and a shared flow of changed purchases.
 * Purchase data comes from a callback-style data source set with setDataSource.
 */
package com.ixtenix.felis.billing.core.repository

import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase.PurchaseVerificationData
import com.ixtenix.felis.billing.core.BillingResultListener
import com.ixtenix.felis.billing.core.database.ProcessorState
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.database.VerificationState
import com.ixtenix.felis.billing.core.domain.InAppPurchase
import kotlinx.coroutines.flow.SharedFlow

interface PurchaseRepository {
    /**
     * The fixed message covers both a failed update and a missing purchase, so the message alone
     * does not tell the two cases apart.
     */
    class PurchaseUpdateException : Exception("Purchase is not updated or does not exists")

    fun getPurchaseUpdates(): SharedFlow<Purchase>
    suspend fun savePurchase(
        purchase: InAppPurchase,
        productType: InAppProduct.InAppProductType,
        payload: String?,
    )
    suspend fun updatePurchaseStatus(purchaseId: Long, newState: VerificationState)
    /**
     * Unlike updatePurchaseStatus, this returns a Purchase, which may be null.
     */
    suspend fun updatePurchaseState(purchaseId: Long, newState: ProcessorState): Purchase?
    suspend fun updateVerification(purchaseId: Long, newState: VerificationState, verificationData: PurchaseVerificationData)
    suspend fun consumePurchase(id: Long)
    suspend fun getPurchase(productId: String): Purchase?
    suspend fun getPurchasesByProducts(products: List<InAppProduct>): Map<String, Purchase>
    suspend fun getAllPurchases(): List<Purchase>
    fun setDataSource(
        dataSource: (List<InAppPurchase>, BillingResultListener<List<InAppPurchase>>) -> Unit
    )

    suspend fun findPurchase(productId: String): Purchase?
    suspend fun removePurchases(products: List<InAppProduct>)
    suspend fun hasPurchases(): Boolean
}
