/*
 * Converts Play billing SKU details into domain product details, giving each one the type of the
 * requested product whose id matches its sku. The list mapper builds the id-to-type lookup once
 * and passes each entry to the single-item mapper.
 */
package com.ixtenix.felis.billing.google.mapping

import com.android.billingclient.api.SkuDetails
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

/**
 * Micro amounts are divided by this, so 1_990_000 micros becomes 1.99.
 */
private const val MICROS_PER_UNIT = 1_000_000.0

internal fun SkuDetails.toInAppProductDetails(type: InAppProductType): InAppProductDetails {
    // An introductory micro amount of zero or less and an empty introductory price string both
    // become null.
    return InAppProductDetails(
        id = sku,
        type = type,
        formattedPrice = price,
        price = priceAmountMicros / MICROS_PER_UNIT,
        formattedIntroductoryPrice = introductoryPrice.ifEmpty { null },
        introductoryPrice = introductoryPriceAmountMicros
            .takeIf { it > 0 }
            ?.let { it / MICROS_PER_UNIT },
        currencyId = priceCurrencyCode
    )
}

/**
 * The output keeps the order of the details list, not the order of products.
 */
internal fun List<SkuDetails>?.toInAppProductDetailsList(
    products: List<InAppProduct>
): List<InAppProductDetails> {
    // Duplicate product ids keep the last product's type.
    val productTypes = products.map { it.id to it.type }.toMap()
    // A null details list yields an empty list. A sku absent from products throws, failing the
    // whole mapping.
    return this?.map { details ->
        val productType = productTypes[details.sku]
            ?: throw IllegalStateException("Can't find product type for '${details.sku}'")
        details.toInAppProductDetails(productType)
    } ?: emptyList()
}
