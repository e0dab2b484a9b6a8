/*
 * Maps each product id to its type; with duplicate ids, the last product wins.
 */
package com.ixtenix.felis.billing.core.mapping

import com.ixtenix.felis.billing.api.InAppProduct

internal fun List<InAppProduct>.toTypesMap(): Map<String, InAppProduct.InAppProductType> {
    return this.associate { it.id to it.type }
}
