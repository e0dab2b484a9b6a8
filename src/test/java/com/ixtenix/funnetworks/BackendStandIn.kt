package com.ixtenix.funnetworks

import backend.BackendServer
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.goOnline
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import com.ixtenix.felis.core.startManifestProviders
import java.io.File
import org.robolectric.RuntimeEnvironment

/**
 * Starts felis core, points the app's service discovery at the backend stand-in (see
 * notes/backend-url.md), gives the app a uid and the network.
 */
fun startBackendStandIn(): BackendServer {
    startManifestProviders()
    val server = BackendServer.start()
    val baseUrl = server.baseUrl()
    FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate =
        object : ServiceDiscoveryInternal.UrlOverrideDelegate {
            override val url: String = baseUrl
        }
    File(RuntimeEnvironment.getApplication().filesDir, ".uid").writeText("test-uid")
    goOnline()
    return server
}

fun stopBackendStandIn(server: BackendServer) {
    FelisCoreComponent.getInstance().serviceDiscovery.urlOverrideDelegate = null
    server.stop()
}
