/*
 * Checks auto news across two sessions. In the app's first session the plugin prepares news: the
 * creative is requested and pending ends, but ready is never reported. The test then pauses, moves
 * the stored session start and end back by four minutes and resumes, which starts a new session in
 * which the plugin reports ready. Finally auto news opens in the pager, and its close is reported
 * as coming from AutoNewsManager.
 */
package com.ixtenix.promo.news.auto

import com.ixtenix.felis.core.TestMainActivity
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.session.SessionImpl
import com.ixtenix.funnetworks.analytics.SessionHelper
import com.ixtenix.funnetworks.felis.ConfigCompat
import com.ixtenix.funnetworks.settle
import com.ixtenix.funnetworks.startBackendStandIn
import com.ixtenix.funnetworks.stopBackendStandIn
import com.ixtenix.promo.news.Engine
import com.ixtenix.promo.news.NewsPlugin
import com.ixtenix.promo.news.closeNews
import com.ixtenix.promo.news.openNews
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AutoNewsManagerTest {

    @Test
    fun autoNewsFromTheGridIsReadyFromTheNextSessionOpensInThePagerAndCloses() {
        val server = startBackendStandIn()
        try {
            val activity = Robolectric.buildActivity(TestMainActivity::class.java).setup().get()
            // the main activity's resume starts the app's first session
            SessionHelper.onMainActivityResume()
            // The quoted token is matched so that nC inside a longer string does not count.
            settle { ConfigCompat.getRawData()?.contains("\"nC\"") == true }
            val engine = Engine()
            val newsPlugin = NewsPlugin(activity)
            newsPlugin.initNews(engine)
            newsPlugin.onGridReady()
            // "SetNewsPending false" marks the end of preparation, and the creative request is
            // checked only after it.
            settle { engine.messages.contains("SetNewsPending false") }
            assertTrue(engine.messages.toString(), server.requests("/promo/creative").isNotEmpty())
            // prepared in the app's first session, where auto news is never ready
            assertFalse(engine.messages.toString(), engine.messages.contains("SetNewsReady true"))

            // the app leaves and comes back after more than the session's three idle minutes
            SessionHelper.onMainActivityPause()
            // Subtracting 240_000 ms (four minutes) from both keys makes the last session look as
            // if it ended more than three minutes ago. A missing key reads as 0 and becomes
            // -240000.
            val prefs = FelisCoreComponent.getInstance().sharedPreferences
            prefs.edit()
                .putLong(SessionImpl.START_KEY, prefs.getLong(SessionImpl.START_KEY, 0) - 240_000)
                .putLong(SessionImpl.END_KEY, prefs.getLong(SessionImpl.END_KEY, 0) - 240_000)
                .commit()
            // This resume, after the shifted pause, starts a new session, so readiness can now be
            // reported.
            SessionHelper.onMainActivityResume()
            settle { engine.messages.contains("SetNewsReady true") }
            assertTrue(engine.messages.toString(), engine.messages.contains("SetNewsReady true"))

            // closeNews expects the message "SetNewsClosed AutoNewsManager" after the pager opened
            // by openAutoNews is closed.
            closeNews(engine, openNews(newsPlugin::openAutoNews), AutoNewsManager::class.java)
        } finally {
            stopBackendStandIn(server)
        }
    }
}
