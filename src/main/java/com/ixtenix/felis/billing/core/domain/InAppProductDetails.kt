/*
 * Holds a product's id, type and price data as an InAppProduct, with JSON names equal to the
 * property names. id, type and formattedPrice are required, while both numeric prices and the
 * currency may be null.
 */
package com.ixtenix.felis.billing.core.domain

import com.ixtenix.felis.billing.api.InAppProduct
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InAppProductDetails(
    @Json(name = "id")
    override val id: String,
    @Json(name= "type")
    override val type: InAppProduct.InAppProductType,
    @Json(name = "formattedPrice")
    val formattedPrice: String,
    @Json(name = "price")
    val price: Double?,
    @Json(name = "formattedIntroductoryPrice")
    val formattedIntroductoryPrice: String?,
    @Json(name = "introductoryPrice")
    val introductoryPrice: Double?,
    @Json(name = "currencyId")
    val currencyId: String?,
): InAppProduct
