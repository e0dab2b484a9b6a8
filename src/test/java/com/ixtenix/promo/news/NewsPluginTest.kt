package com.ixtenix.promo.news

import android.view.View
import com.ixtenix.felis.core.TestMainActivity
import com.ixtenix.funnetworks.felis.ConfigCompat
import com.ixtenix.funnetworks.startBackendStandIn
import com.ixtenix.funnetworks.stopBackendStandIn
import com.ixtenix.promo.news.manual.ManualNewsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NewsPluginTest {

    /** What the engine's PromoNewsManager sends to "PromoNewsPlugin". */
    private class Engine : OnNewsPluginController {
        val messages = mutableListOf<String>()
        override fun onAutoNewsReady(ready: Boolean) { messages += "SetNewsReady $ready" }
        override fun onAutoNewsPending(pending: Boolean) {}
        override fun onManualNewsBtnUpdate(text: String?) { if (text != null) messages += "SetManualNewsButton" }
        override fun onManualNewsReady(text: String) { messages += "SetManualNewsReady $text" }
        override fun onNewsClosed(manager: NewsManager?) { messages += "SetNewsClosed ${manager?.javaClass?.simpleName}" }
        override fun onNewsCanceled() { messages += "NewsCanceled" }
        override fun onAutoNewsResetOnStart() = false
    }

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!until() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun openAndClose(engine: Engine, open: () -> Unit, manager: Class<out NewsManager>) {
        open()
        settle { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.view_pager_news) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog.findViewById(R.id.view_pager_news))
        val close = dialog.findViewById<View>(R.id.image_close)
        settle { close.visibility == View.VISIBLE }
        close.performClick()
        settle { engine.messages.last().startsWith("SetNewsClosed") }
        assertEquals("SetNewsClosed ${manager.simpleName}", engine.messages.last())
    }

    @Test
    fun manualNewsFromTheGridOpensInThePagerAndCloses() {
        val server = startBackendStandIn()
        try {
            val activity = Robolectric.buildActivity(TestMainActivity::class.java).setup().get()
            settle { ConfigCompat.getRawData()?.contains("mNC") == true }
            val engine = Engine()
            val newsPlugin = NewsPlugin(activity)
            newsPlugin.initNews(engine)
            newsPlugin.onGridReady()
            settle { engine.messages.contains("SetManualNewsReady default") && engine.messages.contains("SetManualNewsButton") }
            assertTrue(engine.messages.toString(), engine.messages.contains("SetManualNewsReady default"))
            assertTrue(server.requests("/promo/button").isNotEmpty())
            assertTrue(server.requests("/promo/creative").isNotEmpty())

            openAndClose(engine, newsPlugin::openManualNews, ManualNewsManager::class.java)
        } finally {
            stopBackendStandIn(server)
        }
    }
}
