/*
 * Suspends until config data exists. It returns at once if raw data is present; otherwise it
 * registers a ConfigUpdateObserver on the main dispatcher and awaits the deferred that observer
 * completes.
 */
package com.ixtenix.felis.core.util

import com.ixtenix.felis.core.config.Config
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Config.waitUntilAvailable() {
    if (getRawData() != null) return

    val deferred = CompletableDeferred<Unit>()
    // The observer is registered without a lifecycle, so it remains until it removes itself on the
    // first update.
    withContext(Dispatchers.Main) {
        events.observeForever(ConfigUpdateObserver(deferred, this@waitUntilAvailable))
    }
    deferred.await()
}
