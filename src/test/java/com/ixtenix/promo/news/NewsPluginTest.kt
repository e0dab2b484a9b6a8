package com.ixtenix.promo.news

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.ixtenix.felis.core.TestMainActivity
import com.ixtenix.funnetworks.felis.ConfigCompat
import com.ixtenix.funnetworks.settle
import com.ixtenix.funnetworks.startBackendStandIn
import com.ixtenix.funnetworks.stopBackendStandIn
import com.ixtenix.promo.news.manual.ManualNewsManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NewsPluginTest {

    @Test
    fun manualNewsFromTheGridOpensInThePagerOpensTheInstallLinkOnAClickAndCloses() {
        val server = startBackendStandIn()
        try {
            val activity = Robolectric.buildActivity(TestMainActivity::class.java).setup().get()
            // The plugin is set up only after the raw config contains mNC.
            settle { ConfigCompat.getRawData()?.contains("mNC") == true }
            val engine = Engine()
            val newsPlugin = NewsPlugin(activity)
            newsPlugin.initNews(engine)
            newsPlugin.onGridReady()
            settle { engine.messages.contains("SetManualNewsReady default") && engine.messages.contains("SetManualNewsButton") }
            // The collected messages serve as the failure text, showing what did arrive.
            assertTrue(engine.messages.toString(), engine.messages.contains("SetManualNewsReady default"))
            assertTrue(server.requests("/promo/button").isNotEmpty())
            assertTrue(server.requests("/promo/creative").isNotEmpty())

            val dialog = openNews(newsPlugin::openManualNews)
            // a tap on the creative: the click goes to the backend, the advertised app's install link opens
            settle { dialog.findViewById<View>(R.id.image_creative) != null }
            // The touches go to the creative image's parent view.
            val page = dialog.findViewById<View>(R.id.image_creative).parent as View
            val now = SystemClock.uptimeMillis()
            // A down and an up at the same point, 50 ms apart, make a tap.
            page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
            // The main looper is advanced by 500 ms so that work posted by the tap runs before the
            // intent is read.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            assertEquals("market://details?id=com.example.othergame", shadowOf(activity).nextStartedActivity?.dataString)
            settle { server.requests("/promo/click").isNotEmpty() }
            // single() also fails if the tap sent more than one click.
            assertEquals("id=m1&cT=static", server.requests("/promo/click").single().query)

            closeNews(engine, dialog, ManualNewsManager::class.java)

            // the game's placement opens the same news in a new dialog
            closeNews(engine, openNews { newsPlugin.openManualNewsOnPlacement("main") }, ManualNewsManager::class.java)
        } finally {
            stopBackendStandIn(server)
        }
    }
}
