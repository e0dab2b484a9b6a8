/*
 * Checks that once the filling factory is registered for interstitials, an interstitial loads,
 * shows and closes through the expected provider.
 */
package com.ixtenix.felis.inventory.fullscreen.interstitial

import backend.BackendServer
import com.ixtenix.felis.inventory.FillingProxyFactory
import com.ixtenix.felis.inventory.showUntilClosed
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.api.core.AdTypes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyInterstitialTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun interstitialLoadsThroughTheRegisteredSdkAndShows() {
        val inventory = startInventoryWithAdConfig(startAppAt(server))
        inventory.adProviderService?.addExternalSdkFactory(FillingProxyFactory(AdTypes.INTERSTITIAL))
        // The first element of the pair is the provider the close came through.
        assertEquals("o7crosspromo", showUntilClosed(inventory.interstitial!!).first)
    }
}
