/*
 * Starts the app against the server, adds a FillingProxyFactory for the MREC ad type to the ad
 * provider service, and runs the shared MREC check on the inventory's medium rectangle. The check
 * is run with refills switched on.
 */
package com.ixtenix.felis.inventory.mrec

import backend.BackendServer
import com.ixtenix.felis.inventory.FillingProxyFactory
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.api.core.AdTypes
import com.ixtenix.inventory.navidad.adapters.assertMrecShowsAndTakesClicks
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediumRectangleImplTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun mrecLoadsShowsInTheContainerTakesClicksAndCloses() {
        val activity = startAppAt(server)
        val inventory = startInventoryWithAdConfig(activity)
        // The safe call skips adding the factory when adProviderService is null, and the check
        // then runs without it.
        inventory.adProviderService?.addExternalSdkFactory(FillingProxyFactory(AdTypes.MREC))
        assertMrecShowsAndTakesClicks(server, activity, inventory.talkingTomAndFriendsTv.mediumRectangle, "MREC", "o7crosspromo", refills = true)
    }
}
