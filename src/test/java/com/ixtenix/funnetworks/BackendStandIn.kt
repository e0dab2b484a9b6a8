package com.ixtenix.funnetworks

import backend.BackendServer
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.FelisCoreInitProvider
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import org.robolectric.Robolectric

/**
 * Starts felis core as the app's init provider does (Robolectric does not create the manifest's
 * providers), once per test class.
 */
fun startFelisCore() {
    if (runCatching { FelisCore.config }.isFailure) {
        Robolectric.setupContentProvider(FelisCoreInitProvider::class.java)
    }
}

/** Starts the backend stand-in and points the app's service discovery at it (see notes/backend-url.md). */
fun startBackendStandIn(): BackendServer {
    startFelisCore()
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
