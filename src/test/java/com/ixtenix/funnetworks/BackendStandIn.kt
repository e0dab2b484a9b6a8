package com.ixtenix.funnetworks

import backend.BackendServer
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.goOnline
import com.ixtenix.felis.core.pointFelisCoreAt

/**
 * Starts felis core, points the app's service discovery at the backend stand-in (see
 * notes/backend-url.md), gives the app a uid and the network.
 */
fun startBackendStandIn(): BackendServer {
    val server = BackendServer.start()
    pointFelisCoreAt(server)
    goOnline()
    return server
}

fun stopBackendStandIn(server: BackendServer) {
    FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate = null
    server.stop()
}
