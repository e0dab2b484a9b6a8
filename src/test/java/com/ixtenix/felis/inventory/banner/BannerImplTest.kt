package com.ixtenix.felis.inventory.banner

import androidx.constraintlayout.widget.ConstraintLayout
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
class BannerImplTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun offlineBannerShowsInTheHostTakesClicksAlignsAndHides() {
        val activity = startAppAt(server)
        val inventory = startInventoryWithAdConfig(activity)
        assertOfflineBannerShowsAndTakesClicks(activity, inventory.banner) { host ->
            inventory.banner.align(Banner.Alignment.ALIGN_CHILD_TOP)
            waitUntil { (host.layoutParams as ConstraintLayout.LayoutParams).topToTop == ConstraintLayout.LayoutParams.PARENT_ID }
        }
    }
}
