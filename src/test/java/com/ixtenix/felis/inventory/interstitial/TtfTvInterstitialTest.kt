package com.ixtenix.felis.inventory.interstitial

import backend.BackendServer
import com.ixtenix.felis.inventory.FillingProxyFactory
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.api.core.AdTypes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TtfTvInterstitialTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun ttftvInterstitialLoadsAndShowsOnItsOwnUnit() {
        val inventory = startInventoryWithAdConfig(startAppAt(server))
        inventory.adProviderService?.addExternalSdkFactory(FillingProxyFactory(AdTypes.INTERSTITIAL))
        val interstitial = inventory.talkingTomAndFriendsTv.interstitial
        var loaded = false
        interstitial.load(onLoad = { loaded = true })
        waitUntil { loaded }

        var closedBy: String? = null
        assertTrue(interstitial.show(onClose = { provider, _ -> closedBy = provider }))
        waitUntil { closedBy != null }
        assertEquals("o7crosspromo", closedBy)
    }
}
