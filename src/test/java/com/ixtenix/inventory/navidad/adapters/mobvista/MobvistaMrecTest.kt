/*
 * Checks that a Mintegral medium rectangle, served from the ttftv_mrec unit's single Mobvista
 * entry, loads, shows, takes clicks and closes. A fresh backend runs for each test and is stopped
 * afterwards.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista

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
class MobvistaMrecTest {

    private val server = startBackendWithAdUnit("ttftv_mrec", "waterfall",
        adapterEntry("Mobvista", mapOf("appId" to "mtg-app", "sign" to "sign", "placement" to "p4", "unitId" to "mrec4")))

    @After
    fun stop() = server.stop()

    @Test
    fun mrecLoadsShowsTakesClicksAndClosesThroughMintegral() {
        val activity = startAppAt(server)
        // The MREC is taken from talkingTomAndFriendsTv, matching the ttftv_mrec unit the backend
        // serves.
        val mrec = startInventoryWithAdConfig(activity).talkingTomAndFriendsTv.mediumRectangle
        // The expected text "Mintegral mrec4" carries the unitId mrec4 set above.
        assertMrecShowsAndTakesClicks(server, activity, mrec, "Mintegral mrec4", "mobvista")
    }
}
