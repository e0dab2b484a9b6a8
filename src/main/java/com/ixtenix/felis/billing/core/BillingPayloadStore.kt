/*
 * Keeps a payload string for a product id, with read, write and clear.
 */
package com.ixtenix.felis.billing.core

interface BillingPayloadStore {
    fun getPayload(productId: String): String?
    fun savePayload(productId: String, payload: String?)
    fun clearPayload(productId: String)
}
