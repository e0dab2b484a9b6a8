/*
 * Answers the state queries from the capabilities of the system's active network and leaves
 * listener handling and lifecycle to the base class. A failed capability lookup falls back to a
 * fixed answer chosen separately for each query.
 */
package com.ixtenix.felis.core.networking.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.applicationstate.ApplicationState
import kotlinx.coroutines.CoroutineScope

class ConnectivityObserverApi23(
    context: Context,
    applicationState: ApplicationState,
    scope: CoroutineScope
): ConnectivityObserverBase(context, applicationState, scope) {

    /**
     * Returns false when there is no active network or its capabilities are unavailable. Returns
     * null only when the lookup throws SecurityException, so callers can choose their own
     * fallback.
     */
    private fun checkCapability(check: NetworkCapabilities.() -> Boolean): Boolean? {
        with(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager) {
            return try {
                activeNetwork?.let { network ->
                    getNetworkCapabilities(network)?.check()
                } ?: false
            } catch (se: SecurityException) {
                logger().error("Getting network capabilities failed", se)
                null
            }
        }
    }

    override fun isNetworkAvailable(): Boolean {
        // If capabilities cannot be read, the network is assumed to be available and validated
        // rather than blocking network use.
        return checkCapability { hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) } ?: true
    }

    override fun isNetworkValidated(): Boolean {
        return checkCapability { hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) } ?: true
    }

    override fun isVpnInUse(): Boolean {
        // A failed lookup is read as no VPN, and in isWifi as not Wi-Fi.
        return checkCapability { hasTransport(NetworkCapabilities.TRANSPORT_VPN) } ?: false
    }

    override fun isWifi(): Boolean {
        return checkCapability { hasTransport(NetworkCapabilities.TRANSPORT_WIFI) } ?: false
    }
}
