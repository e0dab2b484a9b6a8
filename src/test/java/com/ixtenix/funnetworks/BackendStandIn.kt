package com.ixtenix.funnetworks

import backend.BackendServer
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.goOnline
import com.ixtenix.felis.core.pointFelisCoreAt
import org.robolectric.shadows.ShadowLooper

/**
 * Starts felis core, points the app's service discovery at the backend stand-in (see
 * notes/backend-url.md), gives the app a uid and the network.
 */
fun startBackendStandIn(): BackendServer {
    // The server runs before service discovery is pointed at it, and the network goes online last.
    val server = BackendServer.start()
    pointFelisCoreAt(server)
    goOnline()
    return server
}

fun stopBackendStandIn(server: BackendServer) {
    // The override is shared state; clearing it keeps later tests off this stopped server.
    FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate = null
    server.stop()
}

/** Turns the main looper until [until] holds or 15 seconds have passed. */
fun settle(until: () -> Boolean) {
    // The deadline is wall-clock time. On timeout the function returns without failing, so callers
    // assert afterwards.
    val deadline = System.currentTimeMillis() + 15_000
    while (!until() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        // The sleep lets background threads make progress between turns of the looper.
        Thread.sleep(20)
    }
}
