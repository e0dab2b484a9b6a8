package com.ixtenix.inventory.navidad.adapters.vungle

import android.widget.FrameLayout
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.navidad.adapters.adx.adPlaceholder
import com.ixtenix.inventory.navidad.adapters.adx.startBackendWithAdUnit
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VungleMrecTest {

    private val server = startBackendWithAdUnit("ttftv_mrec", "waterfall",
        mapOf("aPI" to "vungle", "sI" to "Vungle", "fI" to "DEFAULT", "iBA" to true, "p" to mapOf("appId" to "app", "placement" to "MREC-1")))

    @After
    fun stop() = server.stop()

    @Test
    fun mrecOfTheRegisteredProxyShowsInTheContainerTakesClicksAndCloses() {
        val activity = startAppAt(server)
        val mrec = startInventoryWithAdConfig(activity).talkingTomAndFriendsTv.mediumRectangle
        val container = FrameLayout(activity)
        activity.setContentView(container)

        var loaded = false
        mrec.load(onLoad = { loaded = true })
        waitUntil { loaded }
        var clicks = 0
        mrec.show(container, onClick = { clicks++ })
        waitUntil { container.adPlaceholder()?.isShown == true }
        container.adPlaceholder()!!.performClick()
        waitUntil { clicks == 1 }

        mrec.close()
        waitUntil { container.adPlaceholder() == null }
    }
}
