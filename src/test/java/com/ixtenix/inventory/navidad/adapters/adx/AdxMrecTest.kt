/*
 * Checks that an Adx medium rectangle, served through the ttftv_mrec unit, shows, takes clicks and
 * closes. The server is created with each test instance and stopped in stop.
 */
package com.ixtenix.inventory.navidad.adapters.adx

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.assertMrecShowsAndTakesClicks
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdxMrecTest {

    private val server = startBackendWithAdUnit("ttftv_mrec", "waterfall", adx("/mrec"))

    @After
    fun stop() = server.stop()

    @Test
    fun mrecShowsInTheContainerTakesClicksAndCloses() {
        val activity = startAppAt(server)
        // The MREC comes from the talkingTomAndFriendsTv inventory, while the banner checks are
        // handed the whole inventory object.
        val mrec = startInventoryWithAdConfig(activity).talkingTomAndFriendsTv.mediumRectangle
        assertMrecShowsAndTakesClicks(server, activity, mrec, "Google ad /mrec", "adx")
    }
}
