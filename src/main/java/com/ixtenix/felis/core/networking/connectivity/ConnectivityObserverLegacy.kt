/*
 * Answers the base observer's network questions from the active network's NetworkInfo.
 */
package com.ixtenix.felis.core.networking.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.ixtenix.felis.core.applicationstate.ApplicationState
import kotlinx.coroutines.CoroutineScope

/**
 * Connectivity below API 23, read from the active network's info; a connected network counts as
 * validated.
 */
@Suppress("DEPRECATION")
class ConnectivityObserverLegacy(
    context: Context,
    applicationState: ApplicationState,
    scope: CoroutineScope
): ConnectivityObserverBase(context, applicationState, scope) {

    /**
     * Read fresh from ConnectivityManager on each access, so every answer reflects the current
     * network. The plain cast throws if the service is missing.
     */
    private val activeNetworkInfo: NetworkInfo?
        get() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    override fun isNetworkAvailable(): Boolean = activeNetworkInfo?.isConnected == true

    override fun isNetworkValidated(): Boolean = isNetworkAvailable()

    /**
     * With no active network, both this and isWifi return false.
     */
    override fun isVpnInUse(): Boolean = activeNetworkInfo?.type == ConnectivityManager.TYPE_VPN

    override fun isWifi(): Boolean = activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
}
