/*
 * Checks that the TtfTv unit's banner, taken from an inventory whose ad config has been fetched,
 * shows its offline image in the host, takes one click and hides.
 */
package com.ixtenix.felis.inventory.banner

import backend.BackendServer
import com.ixtenix.felis.inventory.assertOfflineBannerShowsAndTakesClicks
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TtfTvBannerImplTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun ttftvOfflineBannerShowsInTheHostTakesClicksAndHides() {
        val activity = startAppAt(server)
        assertOfflineBannerShowsAndTakesClicks(activity, startInventoryWithAdConfig(activity).talkingTomAndFriendsTv.banner)
    }
}
