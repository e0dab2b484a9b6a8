package com.ixtenix.inventory.navidad.adapters.vungle

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.navidad.adapters.adx.adPlaceholder
import com.ixtenix.inventory.navidad.adapters.adx.startBackendWithAdUnit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VungleBannerTest {

    private val server = startBackendWithAdUnit("default_banner", "waterfall",
        mapOf("aPI" to "vungle", "sI" to "Vungle", "fI" to "DEFAULT", "iBA" to true, "p" to mapOf("appId" to "app", "placement" to "BANNER-1")))

    @After
    fun stop() = server.stop()

    @Test
    fun bannerOfTheRegisteredProxyShowsInTheHostAndHides() {
        val activity = startAppAt(server)
        val inventory = startInventoryWithAdConfig(activity)
        val host = FrameLayout(activity).apply { addView(FrameLayout(activity)) }
        activity.setContentView(ConstraintLayout(activity).apply {
            addView(host, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })

        inventory.banner.show(host)
        waitUntil { host.adPlaceholder()?.isShown == true }
        assertTrue(host.adPlaceholder()!!.text.startsWith("Vungle"))

        inventory.banner.hide()
        waitUntil { host.adPlaceholder() == null }
    }
}
