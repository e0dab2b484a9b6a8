/*
 * Checks that an interstitial load asked for while the activity is paused is held until resume.
 * One full show makes the first load, the paused load adds none for two seconds, and resume lets
 * the second load reach the factory.
 */
package com.ixtenix.felis.inventory

import backend.BackendServer
import com.ixtenix.inventory.api.core.AdTypes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InventoryLifecycleTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aLoadWaitsWhileTheActivityIsPausedAndRunsOnResume() {
        val controller = startAppControllerAt(server)
        val inventory = startInventoryWithAdConfig(controller.get())
        val sdk = FillingProxyFactory(AdTypes.INTERSTITIAL)
        inventory.adProviderService?.addExternalSdkFactory(sdk)

        val interstitial = inventory.interstitial!!
        // The first load happens while resumed, so loads is 1 before pausing.
        showUntilClosed(interstitial)

        controller.pause()
        interstitial.load()
        val pausedUntil = System.currentTimeMillis() + 2_000
        // The hold is judged by time: two seconds of looper turns pass with no second load.
        waitUntil { System.currentTimeMillis() > pausedUntil }
        assertEquals(1, sdk.loads)

        controller.resume()
        waitUntil { sdk.loads == 2 }
    }
}
