/*
 * Plain data carrier for InAppProduct; equality compares id and type.
 */
package com.ixtenix.felis.billing.api

data class InAppProductImpl(
    override val id: String,
    override val type: InAppProduct.InAppProductType
) : InAppProduct
