/*
 * Checks that the adjustable banner loads, then shows in the game's banner host, takes one click
 * and hides.
 */
package com.ixtenix.felis.inventory.banner

import backend.BackendServer
import com.ixtenix.felis.inventory.assertOfflineBannerShowsAndTakesClicks
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdjustableBannerImplTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun adjustableBannerPreloadsThenShowsInTheHostTakesClicksAndHides() {
        val activity = startAppAt(server)
        val inventory = startInventoryWithAdConfig(activity)

        // a load that fails (the machine too slow for the adapter's load timeout) is asked again
        var loaded = false
        // Starts as true so the first pass of the wait asks for a load. Each onFail sets it again,
        // so the next pass asks once more, until onLoad sets loaded.
        var failed = true
        waitUntil {
            if (failed) {
                failed = false
                inventory.adjustableBanner.load(onLoad = { loaded = true }, onFail = { failed = true })
            }
            loaded
        }
        // Runs only after a load has succeeded, so the show has an ad to place.
        assertOfflineBannerShowsAndTakesClicks(activity, inventory.adjustableBanner)
    }
}
