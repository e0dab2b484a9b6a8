/*
 * Drives interstitial news end to end against a backend. Once the remote config has arrived, a
 * NewsPlugin is started and told the grid is ready. NewsProvider is then initialised with a
 * listener that records each callback as a string. fetch must produce exactly "ready true" and
 * requests to the interstitial and creative endpoints. show must report "shown" and open a dialog
 * holding the news pager, and the close button must end the events with "willClose" and dismiss
 * the dialog. The backend is stopped in finally even when an assertion fails.
 */
package com.ixtenix.promo.news

import com.ixtenix.felis.core.TestMainActivity
import com.ixtenix.funnetworks.felis.ConfigCompat
import com.ixtenix.funnetworks.settle
import com.ixtenix.funnetworks.startBackendStandIn
import com.ixtenix.funnetworks.stopBackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NewsProviderTest {

    @Test
    fun interstitialNewsIsDownloadedPreparedShownAndClosedForTheInventory() {
        val server = startBackendStandIn()
        try {
            val activity = Robolectric.buildActivity(TestMainActivity::class.java).setup().get()
            // The news steps start only after the raw config containing "pIU" has arrived.
            settle { ConfigCompat.getRawData()?.contains("pIU") == true }
            // what the engine's PromoNewsManager does: its news plugin starts, then hears that the grid is ready
            val newsPlugin = NewsPlugin(activity)
            newsPlugin.initNews()
            newsPlugin.onGridReady()
            // Twenty rounds of idling the main looper, each followed by a 20 ms pause (about 400
            // ms in all), let background work post back before the provider is set up.
            repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

            // the inventory's side: the engine's InterstitialCrosspromoAdapter
            val events = mutableListOf<String>()
            NewsProvider.init(activity, object : OnNewsProvider {
                override fun onReadyToShow(loaded: Boolean) { events += "ready $loaded" }
                override fun onWillClose() { events += "willClose" }
                override fun onAdShowSuccess() { events += "shown" }
                override fun onLoadFailed() { events += "loadFailed" }
                override fun onShowFailed() { events += "showFailed" }
                override fun onNewsClick() { events += "click" }
            })

            NewsProvider.fetch()
            settle { events.isNotEmpty() }
            // Comparing with a one-item list also proves that no failure or other callback came
            // before the ready one.
            assertEquals(listOf("ready true"), events)
            assertTrue(server.requests("/promo/interstitial").isNotEmpty())
            assertTrue(server.requests("/promo/creative").isNotEmpty())

            NewsProvider.show()
            settle { events.contains("shown") }
            assertTrue(events.toString(), events.contains("shown"))
            val dialog = ShadowDialog.getLatestDialog()
            assertNotNull(dialog.findViewById(R.id.view_pager_news))

            val close = dialog.findViewById<android.view.View>(R.id.image_close)
            // The close button is waited for until visible, because clicking it before then would
            // not be the user's close.
            settle { close.visibility == android.view.View.VISIBLE }
            close.performClick()
            settle { events.contains("willClose") }
            // last() proves that willClose is the final event recorded, after shown.
            assertEquals("willClose", events.last())
            assertFalse(dialog.isShowing)
        } finally {
            stopBackendStandIn(server)
        }
    }
}
