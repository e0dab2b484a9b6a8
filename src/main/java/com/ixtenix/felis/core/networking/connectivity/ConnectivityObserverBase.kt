/*
 * Reports network availability changes to registered listeners. It attaches itself to the
 * application lifecycle, registers a system network callback on resume and unregisters it on
 * pause, so events arrive only while the app is resumed. System callbacks are re-checked against
 * isNetworkAvailable and then passed on to listeners through coroutines launched in the injected
 * scope. Listeners are added, removed and iterated through the synchronized list helpers, because
 * the system callback thread and callers share the list. Subclasses supply the capability queries,
 * including isWifi, which getNetworkType uses.
 */
package com.ixtenix.felis.core.networking.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.applicationstate.ApplicationState
import com.ixtenix.felis.core.util.addSynchronized
import com.ixtenix.felis.core.util.forEachSynchronized
import com.ixtenix.felis.core.util.removeSynchronized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class ConnectivityObserverBase(
    val context: Context,
    applicationState: ApplicationState,
    @MainCoroutineScope val scope: CoroutineScope
) : ConnectivityObserver, LifecycleObserver {

    private val listeners = ArrayList<ConnectivityObserver.OnNetworkAvailableListener>()

    /**
     * The same callback instance is registered and unregistered, so pause and resume pair up on
     * it.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        // Remembers the last network reported, so repeated capability changes on one network do
        // not re-notify listeners.
        private var lastNetwork: Network? = null

        override fun onAvailable(network: Network) {
            logger().debug(
                "Network available, isNetworkAvailable: ${isNetworkAvailable()}"
            )

            if (isNetworkAvailable()) {
                lastNetwork = network
                notifyListenersAvailable()
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            // Notifies only when a different network shows up and is usable. For example, a second
            // change on the same network A is ignored, but a change on network B after A passes
            // through.
            if (network != lastNetwork && isNetworkAvailable()) {
                logger().debug(
                    "Network capability change, isNetworkAvailable: ${isNetworkAvailable()}"
                )

                lastNetwork = network
                notifyListenersAvailable()
            }
        }

        override fun onLost(network: Network) {
            logger().debug(
                "Network lost, isNetworkAvailable: ${isNetworkAvailable()}"
            )

            // Recording the lost network means later capability changes for it are ignored here,
            // and only onAvailable can report it again.
            lastNetwork = network
            notifyListenersLost()
        }
    }

    abstract fun isWifi(): Boolean

    init {
        // Registering the lifecycle observer here is what triggers the resume and pause handlers
        // below.
        applicationState.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun startObserving() {
        // Registering a callback reports existing networks but not their absence, so the lost
        // state is sent explicitly at resume.
        if (!isNetworkAvailable()) {
            notifyListenersLost()
        }

        with(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager) {
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

            try {
                registerNetworkCallback(networkRequest, networkCallback)
            } catch (se: SecurityException) {
                logger().error("Registering network callback failed", se)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun stopObserving() {
        with(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager) {
            try {
                // If registration failed, unregistering throws IllegalArgumentException, which is
                // logged rather than propagated.
                unregisterNetworkCallback(networkCallback)
            } catch (se: SecurityException) {
                logger().error("Unregistering network callback failed", se)
            } catch (iae: IllegalArgumentException) {
                // Thrown when the callback was never registered, e.g. because registering it failed
                logger().error("Network callback is not registered", iae)
            }
        }
    }

    private fun notifyListenersAvailable() {
        // Listener callbacks run in the injected scope rather than on the system callback thread.
        scope.launch {
            listeners.forEachSynchronized { it.onNetworkAvailable() }
        }
    }

    private fun notifyListenersLost() {
        scope.launch {
            listeners.forEachSynchronized { it.onNetworkLost() }
        }
    }

    override fun addListener(listener: ConnectivityObserver.OnNetworkAvailableListener) {
        listeners.addSynchronized(listener)
    }

    override fun removeListener(listener: ConnectivityObserver.OnNetworkAvailableListener) {
        listeners.removeSynchronized(listener)
    }

    override fun getNetworkType(): ConnectivityObserver.NetworkType? {
        // An unvalidated network gives null. For a validated network, Wi-Fi gives Wifi and any
        // other transport gives Cellular, including a failed capability lookup, which counts as
        // validated but not Wi-Fi.
        if (!isNetworkValidated()) {
            return null
        }

        return if (isWifi()) {
            ConnectivityObserver.NetworkType.Wifi
        } else {
            ConnectivityObserver.NetworkType.Cellular
        }
    }

    override fun isProxyInUse(): Boolean {
        return try {
            // Only the JVM http.proxyHost system property is checked, not the system network
            // settings.
            System.getProperty("http.proxyHost") != null
        } catch (se: SecurityException) {
            logger().error("Can't retrieve proxy settings", se)
            false
        }
    }
}
