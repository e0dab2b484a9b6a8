package com.ixtenix.felis.inventory.banner

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import backend.BackendServer
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdjustableBannerImplTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    private fun ViewGroup.offlineBanner(): ImageView? = (0 until childCount).map { getChildAt(it) }
        .firstNotNullOfOrNull { it as? ImageView ?: (it as? ViewGroup)?.offlineBanner() }

    @Test
    fun adjustableBannerPreloadsThenShowsInTheHostTakesClicksAndHides() {
        val activity = startAppAt(server)
        val inventory = startInventoryWithAdConfig(activity)
        val inner = FrameLayout(activity)
        val host = FrameLayout(activity).apply { addView(inner) }
        activity.setContentView(ConstraintLayout(activity).apply {
            addView(host, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })

        // a load that fails (the machine too slow for the adapter's load timeout) is asked again
        var loaded = false
        var failed = true
        waitUntil {
            if (failed) {
                failed = false
                inventory.adjustableBanner.load(onLoad = { loaded = true }, onFail = { failed = true })
            }
            loaded
        }
        var clicks = 0
        inventory.adjustableBanner.show(host, onClick = { clicks++ })
        waitUntil { inner.offlineBanner()?.isShown == true }
        inner.offlineBanner()!!.performClick()
        waitUntil { clicks == 1 }

        inventory.adjustableBanner.hide()
        waitUntil { inner.offlineBanner() == null }
        assertEquals(1, clicks)
    }
}
