/*
 * Callback pair for a service connection becoming available or being lost.
 */
package com.ixtenix.felis.billing.core

interface BillingConnectionListener {
    fun onServiceConnected()
    fun onServiceDisconnected()
}
