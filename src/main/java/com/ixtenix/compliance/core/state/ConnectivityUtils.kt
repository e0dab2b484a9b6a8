/*
 * Reports whether the active network is connected, using the older NetworkInfo API.
 */
package com.ixtenix.compliance.core.state

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device currently has a connected network.
 */
internal object ConnectivityUtils {

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // No connectivity service and no active network both give false.
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }
}
