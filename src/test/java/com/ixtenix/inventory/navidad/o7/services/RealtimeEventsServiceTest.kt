/*
 * Loads and shows an interstitial filled by a FillingProxyFactory, then inspects the requests sent
 * to /rest/navidad/realtime. An ad-shown event must arrive whose query holds
 * aU=default-interstitial and aP=o7crosspromo. Every realtime request sent up to that point must
 * be either ad-shown or ad-clicked.
 */
package com.ixtenix.inventory.navidad.o7.services

import backend.BackendServer
import com.ixtenix.felis.inventory.FillingProxyFactory
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.api.core.AdTypes
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RealtimeEventsServiceTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun listedAdEventsGoToTheRealtimeEventUrl() {
        val inventory = startInventoryWithAdConfig(startAppAt(server))
        // The factory is registered before the load so that the interstitial can fill, and ?.
        // skips the registration if adProviderService is null.
        inventory.adProviderService?.addExternalSdkFactory(FillingProxyFactory(AdTypes.INTERSTITIAL))
        var loaded = false
        inventory.interstitial!!.load(onLoad = { loaded = true })
        waitUntil { loaded }
        inventory.interstitial!!.show()

        // the ad config lists ad-shown and ad-clicked; no other event is sent
        waitUntil { server.requests("/rest/navidad/realtime").any { it.query.contains("eId=ad-shown") } }
        // The query is also the assertion message, so a failure prints what was sent.
        val shown = server.requests("/rest/navidad/realtime").first { it.query.contains("eId=ad-shown") }.query
        assertTrue(shown, shown.contains("aU=default-interstitial") && shown.contains("aP=o7crosspromo"))
        // This check runs only once ad-shown has arrived, so events sent after that moment are not
        // covered.
        assertTrue(server.requests("/rest/navidad/realtime").all { it.query.contains("eId=ad-shown") || it.query.contains("eId=ad-clicked") })
    }
}
