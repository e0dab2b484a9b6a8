/*
 * Looks up Play SKU details for app products, either one at a time (null if absent) or as a list.
 */
package com.ixtenix.felis.billing.google.repository

import com.android.billingclient.api.SkuDetails
import com.ixtenix.felis.billing.api.InAppProduct

interface SkuDetailsRepository {

    suspend fun fetchSkuDetails(product: InAppProduct): SkuDetails?

    suspend fun fetchSkuDetailsList(products: List<InAppProduct>): List<SkuDetails>
}
