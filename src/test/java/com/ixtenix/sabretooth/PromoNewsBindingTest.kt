/*
 * Checks manual news. After initNews, the grid is expected to mark news ready for the "default"
 * placement; the news dialog then opens, and its close button ends it with exactly one
 * SetNewsClosed line.
 */
package com.ixtenix.sabretooth

import android.view.View
import com.ixtenix.felis.core.goOnline
import com.ixtenix.promo.news.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PromoNewsBindingTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() = game.backend.stop()

    @Test
    fun manualNewsFromTheGridBecomesReadyOpensAndCloses() {
        // Online before startGame, so that the start-up grid download carries the news.
        goOnline()
        game = AppHost.startGame()
        game.activity.readyToReceiveMessages()
        val news = game.activity.getPromoNewsManager()!!

        news.initNews()
        // awaitEngine gets 300 here, the same value EngineAnalyticsTest passes when waiting on the
        // start-up grid download.
        assertEquals("default", game.awaitEngine("PromoNewsPlugin.SetManualNewsReadyForPlacements", 300))

        news.openManualNews()
        AppHost.settle()
        val close = ShadowDialog.getLatestDialog().findViewById<View>(R.id.image_close)
        // Settles until the close button is visible, at most 100 times; if it never shows, the
        // loop falls through and the click still runs.
        repeat(100) { if (close.visibility != View.VISIBLE) AppHost.settle(1) }
        close.performClick()
        assertNotNull(game.awaitEngine("PromoNewsPlugin.SetNewsClosed true"))
        AppHost.settle()
        // The settle before this count lets any second close arrive, so a duplicate would fail the
        // test.
        assertEquals(1, game.engineLines().count { it.startsWith("PromoNewsPlugin.SetNewsClosed") })
    }
}
