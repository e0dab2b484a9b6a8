package com.ixtenix.felis.inventory.mrec

import android.widget.FrameLayout
import android.widget.TextView
import backend.BackendServer
import com.ixtenix.felis.inventory.FillingProxyFactory
import com.ixtenix.felis.inventory.startAppAt
import com.ixtenix.felis.inventory.startInventoryWithAdConfig
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.inventory.api.core.AdTypes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediumRectangleImplTest {

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun mrecLoadsShowsInTheContainerTakesClicksAndCloses() {
        val activity = startAppAt(server)
        val inventory = startInventoryWithAdConfig(activity)
        inventory.adProviderService?.addExternalSdkFactory(FillingProxyFactory(AdTypes.MREC))
        val mrec = inventory.talkingTomAndFriendsTv.mediumRectangle
        val container = FrameLayout(activity)
        activity.setContentView(container)

        var loaded = false
        mrec.load(onLoad = { loaded = true })
        waitUntil { loaded }
        var clicks = 0
        mrec.show(container, onClick = { clicks++ })
        waitUntil { container.findMrecView()?.isShown == true }
        container.findMrecView()!!.performClick()
        waitUntil { clicks == 1 }

        mrec.close()
        waitUntil { container.findMrecView() == null }
        assertEquals(1, clicks)
    }

    private fun android.view.ViewGroup.findMrecView(): TextView? = (0 until childCount).map { getChildAt(it) }
        .firstNotNullOfOrNull { it as? TextView ?: (it as? android.view.ViewGroup)?.findMrecView() }
}
