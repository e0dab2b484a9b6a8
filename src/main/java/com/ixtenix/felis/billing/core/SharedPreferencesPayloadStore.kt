/*
 * Stores a single product id with its payload in SharedPreferences, so saving for one product
 * replaces any other product's entry. Reads and clears act only when the stored id matches the one
 * given. All three public methods are synchronized on the instance, so a check and the write that
 * follows it do not interleave.
 */
package com.ixtenix.felis.billing.core

import android.content.SharedPreferences
import androidx.core.content.edit
import com.ixtenix.felis.billing.core.BillingPreferenceKeys.payloadKey
import com.ixtenix.felis.billing.core.BillingPreferenceKeys.productIdKey
import javax.inject.Inject

class SharedPreferencesPayloadStore @Inject constructor(
    private val prefs: SharedPreferences,
) : BillingPayloadStore {

    private fun readProductId() = prefs.getString(productIdKey, null)
    private fun readPayload() = prefs.getString(payloadKey, null)

    @Synchronized
    override fun getPayload(productId: String): String? {
        // Example: after savePayload("a", "x"), getPayload("b") returns null while getPayload("a")
        // returns "x".
        if (readProductId() == productId) {
            return readPayload()
        }

        return null
    }

    @Synchronized
    override fun savePayload(productId: String, payload: String?) {
        prefs.edit {
            putString(productIdKey, productId)
            // A null payload removes the payload key, so getPayload then returns null for this
            // product.
            putString(payloadKey, payload)
        }
    }

    @Synchronized
    override fun clearPayload(productId: String) {
        // A different stored id is left untouched.
        if (readProductId() == productId) {
            prefs.edit {
                remove(productIdKey)
                remove(payloadKey)
            }
        }
    }
}
