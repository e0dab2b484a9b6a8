/*
 * Translates a product type into the billing library's type string, where subscriptions become
 * subs and every other type becomes inapp.
 */
package com.ixtenix.felis.billing.mapping

import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType

private const val BILLING_SUBS = "subs"
private const val BILLING_INAPP = "inapp"

internal fun InAppProductType.toBillingType(): String {
    return when (this) {
        InAppProductType.Subscription -> BILLING_SUBS
        else -> BILLING_INAPP
    }
}
