/*
 * Checks the offline banner through a shared helper that asserts it shows and takes clicks. The
 * helper's lambda aligns the banner to the top and waits until the host's constraint params tie
 * its top to the parent. The test then moves the banner from a first host to a second. Laying out
 * the first host must then send no box of the first host's size through the resize callback passed
 * with the second show.
 */
package com.ixtenix.felis.inventory.banner

import android.graphics.Rect
import androidx.constraintlayout.widget.ConstraintLayout
import backend.BackendServer
import com.ixtenix.felis.inventory.assertOfflineBannerShowsAndTakesClicks
import com.ixtenix.felis.inventory.setBannerHost
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerImplTest {

    /**
     * Started with each test instance and stopped after the test.
     */
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun offlineBannerShowsInTheHostTakesClicksAlignsAndHides() {
        val activity = startAppAt(server)
        val inventory = startInventoryWithAdConfig(activity)
        assertOfflineBannerShowsAndTakesClicks(activity, inventory.banner) { host ->
            inventory.banner.align(Banner.Alignment.ALIGN_CHILD_TOP)
            // topToTop equal to PARENT_ID means the host's top edge is constrained to its parent's
            // top.
            waitUntil { (host.layoutParams as ConstraintLayout.LayoutParams).topToTop == ConstraintLayout.LayoutParams.PARENT_ID }
        }

        // once shown in another host, the banner no longer reports the first host's layout
        val banner = inventory.banner as BannerBase
        val first = activity.setBannerHost()
        banner.show(first)
        // Waits for the host to change before the next show, so the two shows do not overlap.
        waitUntil { banner.bannerHostContainer == first }
        val boxes = mutableListOf<Rect>()
        val second = activity.setBannerHost()
        banner.show(second, onResize = { boxes += it })
        waitUntil { banner.bannerHostContainer == second }
        // Gives the first host a 7 by 7 box, so any resize report of exactly 7 by 7 could only
        // come from it.
        first.layout(0, 0, 7, 7)
        assertTrue(boxes.none { it.width() == 7 && it.height() == 7 })
        // Hides the banner at the end, so it is not left showing in the second host.
        banner.hide()
    }
}
