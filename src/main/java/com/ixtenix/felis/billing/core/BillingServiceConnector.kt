/*
 * Contract for connecting to a billing service and running suspend requests through it, with
 * callbacks that supply the connection and report connection changes.
 */
package com.ixtenix.felis.billing.core

interface BillingServiceConnector {
    fun connect(connectionProvider: ConnectionProvider, listener: ConnectionStateListener)
    suspend fun <T> executeRequest(request: suspend () -> T): T

    fun interface ConnectionProvider {
        fun provide(listener: BillingConnectionListener)
    }

    fun interface ConnectionStateListener {
        fun onConnectionChanged(connected: Boolean)
    }

    class ServiceDisconnectedException : Exception("Service disconnected")
}
