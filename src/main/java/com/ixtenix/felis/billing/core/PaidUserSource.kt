/*
 * Reports paid-user status and manages listeners for changes to it.
 */
package com.ixtenix.felis.billing.core

import com.ixtenix.felis.billing.api.Billing

interface PaidUserSource {
    fun isPaidUser(): Boolean
    fun addListener(listener: Billing.OnPaidUserChangedListener)
    fun removeListener(listener: Billing.OnPaidUserChangedListener)
}
