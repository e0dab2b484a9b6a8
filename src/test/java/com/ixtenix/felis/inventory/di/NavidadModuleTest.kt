/*
 * Checks that ad events reach the backend's events endpoint. A filled interstitial load produces
 * an "ad-loaded" event, and analytics is flushed again and again until a request carrying that
 * event is seen.
 */
package com.ixtenix.felis.inventory.di

import backend.BackendServer
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.inventory.FillingProxyFactory
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.api.core.AdTypes
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavidadModuleTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun adEventsOfAnActiveGroupGoToFelisAnalytics() {
        val inventory = startInventoryWithAdConfig(startAppAt(server))
        inventory.adProviderService?.addExternalSdkFactory(FillingProxyFactory(AdTypes.INTERSTITIAL))
        var loaded = false
        inventory.interstitial!!.load(onLoad = { loaded = true })
        waitUntil { loaded }

        // the remote config makes the "navidad" event group active
        var nextSend = 0L
        // Sends at most once a second, so an event stored after one send still leaves with a later
        // one. The wait ends when any events request body holds the name.
        waitUntil {
            if (System.currentTimeMillis() > nextSend) {
                FelisCoreComponent.getInstance().analytics.sendEventsImmediate()
                nextSend = System.currentTimeMillis() + 1_000
            }
            server.requests("/rest/data/v3/events").any { it.body.contains("ad-loaded") }
        }
    }
}
