/*
 * Declares one callback-style operation that verifies a purchase request and delivers the
 * resulting verification data to a BillingResultListener.
 */
package com.ixtenix.felis.billing.core.repository

import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.core.BillingResultListener
import com.ixtenix.felis.billing.core.verification.VerificationRequest

interface VerificationRepository {
    fun verifyPurchase(
        request: VerificationRequest,
        listener: BillingResultListener<Purchase.PurchaseVerificationData>
    )
}
