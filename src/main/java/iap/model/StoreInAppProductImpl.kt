/*
 * Holds a store product's id, type, prices, currency and attached purchase as a data class
 * implementing StoreInAppProduct.
 */
package iap.model

import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.api.StoreInAppProduct

/**
 * Only id, type and formattedPrice are non-null; every other field may be null.
 */
internal data class StoreInAppProductImpl(
    override val id: String,
    override val type: InAppProduct.InAppProductType,
    override val formattedPrice: String,
    override val price: Double?,
    override val formattedIntroductoryPrice: String?,
    override val introductoryPrice: Double?,
    override val currencyId: String?,
    override val purchase: Purchase?
) : StoreInAppProduct
