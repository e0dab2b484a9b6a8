/*
 * Runs a suspending block once the network is available, waiting for an availability event first
 * if needed.
 */
package com.ixtenix.felis.core.networking.connectivity

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> ConnectivityObserver.whenNetworkAvailable(connection: suspend () -> T): T {
    if (!isNetworkAvailable()) {
        // A one-shot listener resumes the coroutine on the first availability event and removes
        // itself. The cancellation handler is attached before the listener is added, so a
        // cancelled wait also unregisters it.
        suspendCancellableCoroutine<Unit> { continuation ->
            object : ConnectivityObserver.OnNetworkAvailableListener {
                override fun onNetworkAvailable() {
                    removeListener(this)
                    continuation.resume(Unit)
                }
            }.also { listener ->
                continuation.invokeOnCancellation { this@whenNetworkAvailable.removeListener(listener) }
                this@whenNetworkAvailable.addListener(listener)
            }
        }
    }

    // Runs in the caller's coroutine; connectivity is not checked again after resuming.
    return connection()
}
