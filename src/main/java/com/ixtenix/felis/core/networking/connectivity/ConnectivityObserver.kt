/*
 * Defines the contract for querying current network state and subscribing to network availability
 * changes. The listener methods default to no-ops, so implementers override only the events they
 * need.
 */
package com.ixtenix.felis.core.networking.connectivity

interface ConnectivityObserver {

    enum class NetworkType {
        Wifi,
        Cellular
    }

    fun isNetworkAvailable(): Boolean
    fun isNetworkValidated(): Boolean
    fun isProxyInUse(): Boolean
    fun isVpnInUse(): Boolean
    fun addListener(listener: OnNetworkAvailableListener)
    fun removeListener(listener: OnNetworkAvailableListener)
    fun getNetworkType(): NetworkType?

    interface OnNetworkAvailableListener {
        fun onNetworkAvailable() {}
        fun onNetworkLost() {}
    }
}
