/*
 * Declares the product catalogue: products and store details looked up by id, conversion of
 * product lists into store products, and a callback-style data source that fills in the details.
 */
package com.ixtenix.felis.billing.core.repository

import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.StoreInAppProduct
import com.ixtenix.felis.billing.core.BillingResultListener
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

interface ProductSource {
    suspend fun getProduct(id: String): InAppProduct?
    suspend fun getProductDetails(id: String): InAppProductDetails?
    suspend fun toStoreProducts(products: List<InAppProduct>): List<StoreInAppProduct>
    suspend fun getProducts(): List<InAppProduct>
    fun setDataSource(dataSource: (List<InAppProduct>, BillingResultListener<List<InAppProductDetails>>) -> Unit)
}
