/*
 * Translates Play Billing connection callbacks into the module's connection listener. It treats
 * any setup result other than OK the same as a disconnect.
 */
package com.ixtenix.felis.billing.google

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.ixtenix.felis.billing.core.BillingConnectionListener

internal class BillingClientStateAdapter(private val listener: BillingConnectionListener) : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
        listener.onServiceDisconnected()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            listener.onServiceConnected()
        } else {
            // A failed setup sends no separate signal, so the listener cannot tell it apart from a
            // lost connection.
            listener.onServiceDisconnected()
        }
    }
}
