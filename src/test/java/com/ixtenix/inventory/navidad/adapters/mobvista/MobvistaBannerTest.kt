/*
 * Checks that a Mintegral banner from a single Mobvista entry on default_banner shows and takes
 * clicks. The backend is created with the test instance and stopped after the test.
 */
package com.ixtenix.inventory.navidad.adapters.mobvista

import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.inventory.navidad.adapters.adapterEntry
import com.ixtenix.inventory.navidad.adapters.adx.startBackendWithAdUnit
import com.ixtenix.inventory.navidad.adapters.assertBannerShowsAndTakesClicks
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MobvistaBannerTest {

    /**
     * Placement p3 and unitId u3 set this entry apart from the other Mobvista tests.
     */
    private val server = startBackendWithAdUnit("default_banner", "waterfall", adapterEntry("Mobvista", mapOf("appId" to "mtg-app", "sign" to "sign", "placement" to "p3", "unitId" to "u3")))

    @After
    fun stop() = server.stop()

    @Test
    fun bannerShowsAndTakesClicksThroughMobvista() {
        val activity = startAppAt(server)
        // The expected text "Mintegral u3" ends with the unitId configured above.
        assertBannerShowsAndTakesClicks(server, activity, startInventoryWithAdConfig(activity), "Mintegral u3", "mobvista")
    }
}
