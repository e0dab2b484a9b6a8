/*
 * Checks that a Vungle medium rectangle, the only waterfall entry of the ttftv_mrec ad unit, shows
 * in its container, takes clicks and closes. A backend is started for each test instance and
 * stopped after each test. The shared helper does the loading and all the assertions.
 */
package com.ixtenix.inventory.navidad.adapters.vungle

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.adapterEntry
import com.ixtenix.inventory.navidad.adapters.adx.startBackendWithAdUnit
import com.ixtenix.inventory.navidad.adapters.assertMrecShowsAndTakesClicks
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VungleMrecTest {

    /**
     * The placement MREC-1 given here is the one the expected label "Vungle MREC MREC-1" names in
     * the assertion below.
     */
    private val server = startBackendWithAdUnit("ttftv_mrec", "waterfall", adapterEntry("Vungle", mapOf("appId" to "app", "placement" to "MREC-1")))

    @After
    fun stop() = server.stop()

    @Test
    fun mrecOfTheRegisteredProxyShowsInTheContainerTakesClicksAndCloses() {
        val activity = startAppAt(server)
        val mrec = startInventoryWithAdConfig(activity).talkingTomAndFriendsTv.mediumRectangle
        assertMrecShowsAndTakesClicks(server, activity, mrec, "Vungle MREC MREC-1", "vungle")
    }
}
