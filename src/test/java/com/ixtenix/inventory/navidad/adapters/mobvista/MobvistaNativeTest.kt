/*
 * Checks a Mintegral native ad from the default_gamewall unit's single Mobvista entry. The block
 * passed to the shared native check inspects the filled views and clicks the call-to-action.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.navidad.adapters.adapterEntry
import com.ixtenix.inventory.navidad.adapters.adx.startBackendWithAdUnit
import com.ixtenix.inventory.navidad.adapters.assertNativeAdShowsAndCloses
import com.ixtenix.inventory.navidad.adapters.waitForAdEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MobvistaNativeTest {

    private val server = startBackendWithAdUnit("default_gamewall", "waterfall",
        adapterEntry("Mobvista", mapOf("appId" to "mtg-app", "sign" to "sign", "placement" to "p5", "unitId" to "wall5")))

    @After
    fun stop() = server.stop()

    @Test
    fun gamewallNativeAdFillsTheViewsTakesClicksAndClosesThroughMintegral() {
        val activity = startAppAt(server)
        assertNativeAdShowsAndCloses(activity, startInventoryWithAdConfig(activity).nativeInventory, "mobvista") { views ->
            waitUntil { views.title.text.isNotEmpty() }
            assertEquals("Mintegral wall5", views.title.text)
            assertEquals(1, views.media.childCount)
            // The click goes through the call-to-action view. The wait that follows passes only
            // once the backend receives an "ad-clicked" event for mobvista.
            views.cta.performClick()
            server.waitForAdEvent("ad-clicked", "mobvista")
        }
    }
}
