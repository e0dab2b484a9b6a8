/*
 * Checks the failover executors of service discovery under Robolectric, after the manifest
 * providers have started and connectivity is reported online. One test makes the first host of the
 * app hostname priority list throw. It expects the second host both to answer and to become the
 * app base URL. The other test runs the analytics executor twice and expects the same host both
 * times.
 */
package com.ixtenix.felis.core.networking.servicediscovery

import com.ixtenix.felis.core.awaitWithMainLooper
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.goOnline
import com.ixtenix.felis.core.startManifestProviders
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceDiscoveryTest {

    @Test
    fun failoverMovesOnFromAnUnreachableHostAndKeepsTheOneThatAnswered() {
        startManifestProviders()
        goOnline()
        val component = FelisCoreComponent.getInstance()
        val serviceDiscovery = component.serviceDiscovery
        val hosts = serviceDiscovery.getAppHostnamePriorityList(null)

        val answeredBy = awaitWithMainLooper {
            serviceDiscovery.getAppHostnamePriorityListExecutor(null)
                .fetchWithFailover(component.connectivityObserver, null) { host ->
                    if (host == hosts[0]) throw IOException("unreachable") else host
                }
        }

        assertEquals(hosts[1], answeredBy)
        assertEquals(hosts[1], serviceDiscovery.getAppBaseUrl())
    }

    @Test
    fun executorStaysOnTheHostThatAnsweredForTheNextCall() {
        startManifestProviders()
        goOnline()
        val component = FelisCoreComponent.getInstance()
        val executor = component.serviceDiscovery.getAnalyticsUrlPriorityListExecutor(null)
        val used = mutableListOf<String>()

        repeat(2) {
            awaitWithMainLooper { executor.executeWithFailover(component.connectivityObserver, null) { used += it } }
        }

        // Two entries mean the block ran once per call, so neither call tried a second host.
        assertEquals(2, used.size)
        assertEquals(used[0], used[1])
    }
}
