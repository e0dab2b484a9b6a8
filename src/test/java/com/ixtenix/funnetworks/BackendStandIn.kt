package com.ixtenix.funnetworks

import backend.BackendServer
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal

/** Starts the backend stand-in and points the app's service discovery at it (see notes/backend-url.md). */
fun startBackendStandIn(): BackendServer {
    val server = BackendServer.start()
    val baseUrl = server.baseUrl()
    FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate =
        object : ServiceDiscoveryInternal.UrlOverrideDelegate {
            override val url: String = baseUrl
        }
    return server
}

fun stopBackendStandIn(server: BackendServer) {
    FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate = null
    server.stop()
}
