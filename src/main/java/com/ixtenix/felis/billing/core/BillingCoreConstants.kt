/*
 * Holds a timeout in milliseconds and a log tag, both private to this object.
 */
package com.ixtenix.felis.billing.core

object BillingCoreConstants {
    private const val timeoutMillis = 1000L
    private const val tag = "BillingCore"
}
