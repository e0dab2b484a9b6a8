/*
 * Runs the MRAID plugin inside a standalone renderer, placed inline in a plain activity. It drives
 * the creative's bridge by calling the web view client directly, as a web view would. showInline
 * loads a page that asks for mraid.js, shows it, sets the result as the content view, and returns
 * its first child, the MraidContainer. RecordingListener collects each renderer callback as a
 * word. The tests cover the ready call, expand and close, a refused resize, open without a URL,
 * and a zero-second timer.
 */
package com.ixtenix.inventory.renderer

import android.app.Activity
import android.view.ViewGroup
import com.ixtenix.inventory.renderer.inventory.standalone.InventoryRendererStandalone
import com.ixtenix.inventory.renderer.plugins.O7Plugin
import com.ixtenix.inventory.renderer.plugins.impl.mraid.MraidPlugin
import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidPlacement
import com.ixtenix.inventory.renderer.plugins.impl.mraid.utils.MraidSettings
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.container.MraidContainer
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettings
import com.ixtenix.inventory.renderer.plugins.settings.PluginEventSettingsHelperImpl
import com.ixtenix.inventory.renderer.view.impl.webview.O7WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Records what the renderer tells its user. */
class RecordingListener : O7InventoryRendererListener {
    /**
     * Callbacks in arrival order, so tests can check both which ones fired and in what order;
     * failure reasons are dropped.
     */
    val events = mutableListOf<String>()
    override fun onLoaded() { events += "loaded" }
    override fun onLoadFailed(reason: String?) { events += "loadFailed" }
    override fun onShown() { events += "shown" }
    override fun onShowFailed(reason: String?) { events += "showFailed" }
    override fun onCompleted() { events += "completed" }
    override fun onClicked() { events += "clicked" }
    override fun onClosed() { events += "closed" }
}

@RunWith(RobolectricTestRunner::class)
class MraidRendererTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val listener = RecordingListener()

    private fun showInline(): MraidContainer {
        // With INLINE placement the ad stays in the container it was shown in until expand moves
        // it.
        val plugins = mutableListOf<O7Plugin>(MraidPlugin(MraidSettings(MraidPlacement.INLINE)))
        val renderer = InventoryRendererStandalone(plugins, listener, activity, false)
        renderer.loadContent(activity, "<html><script src=\"mraid.js\"></script><body>the ad</body></html>")
        // The cast and getChildAt(0) fail the test unless the shown view is a group whose first
        // child is an MraidContainer.
        val container = renderer.show(activity) as ViewGroup
        activity.setContentView(container)
        return container.getChildAt(0) as MraidContainer
    }

    @Test
    fun inlineCreativeGetsTheBridgeAndIsToldItIsReady() {
        val mraidContainer = showInline()
        // Both callbacks have already arrived, loaded before shown, without any looper idling.
        assertEquals(listOf("loaded", "shown"), listener.events)
        val webView = mraidContainer.webView
        val shadow = shadowOf(webView)
        assertTrue(shadow.lastLoadDataWithBaseURL.data.contains("the ad"))

        // mraid.js is served locally by intercepting the request under O7WebView.HOST, and the
        // reply must define window.mraid.
        val script = shadow.webViewClient.shouldInterceptRequest(webView, O7WebView.HOST + "mraid.js")
        assertTrue(script.data.bufferedReader().readText().contains("window.mraid="))

        shadow.webViewClient.onPageFinished(webView, O7WebView.HOST)
        // Finishing the host page makes the renderer run the bridge's fireReady as a loaded URL.
        assertTrue(shadow.lastLoadedUrl.endsWith("mraidbridge.fireReady()"))
    }

    @Test
    fun expandAndCloseMoveTheAdAndTellTheCreative() {
        val mraidContainer = showInline()
        val webView = mraidContainer.webView
        val shadow = shadowOf(webView)
        // Each command test finishes the page first, as a web view would before the creative can
        // send links.
        shadow.webViewClient.onPageFinished(webView, O7WebView.HOST)

        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(webView, "mraid://expand"))
        assertTrue(shadow.lastLoadedUrl.endsWith("setState('expanded')"))
        // Expanding moves the web view out of the MraidContainer; close puts it back and returns
        // the state to default.
        assertTrue(webView.parent !== mraidContainer)
        assertTrue("expanding counts as a click", listener.events.contains("clicked"))

        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(webView, "mraid://close"))
        assertTrue(shadow.lastLoadedUrl.endsWith("setState('default')"))
        assertTrue(webView.parent === mraidContainer)
    }

    @Test
    fun resizeOutOfBoundsIsRefusedAndReportedToTheCreative() {
        val mraidContainer = showInline()
        val webView = mraidContainer.webView
        val shadow = shadowOf(webView)
        shadow.webViewClient.onPageFinished(webView, O7WebView.HOST)

        // A width of 100000 cannot fit with allowOffscreen=false, so the resize is refused: the
        // link is not handled, and fireError is sent to the creative.
        val handled = shadow.webViewClient.shouldOverrideUrlLoading(webView,
            "mraid://resize?width=100000&height=50&offsetX=0&offsetY=0&customClosePosition=top-right&allowOffscreen=false")
        assertFalse(handled)
        assertTrue(shadow.lastLoadedUrl.contains("fireError("))
        // An unknown command is not handled either; no error is checked for it.
        assertFalse(shadow.webViewClient.shouldOverrideUrlLoading(webView, "mraid://unknownCommand"))
    }

    @Test
    fun openWithoutAUrlIsReportedToTheCreative() {
        val webView = showInline().webView
        val shadow = shadowOf(webView)
        shadow.webViewClient.onPageFinished(webView, O7WebView.HOST)

        // open without a url parameter is not handled and is reported through fireError.
        assertFalse(shadow.webViewClient.shouldOverrideUrlLoading(webView, "mraid://open"))
        assertTrue(shadow.lastLoadedUrl.contains("fireError("))
    }

    @Test
    fun aTimerOfZeroSecondsRunsItsAction() {
        var ran = false
        // A zero delay must run the action before startTimerForRunnable returns, since nothing
        // here idles a looper.
        PluginEventSettingsHelperImpl(PluginEventSettings()).startTimerForRunnable(0) { ran = true }
        assertTrue(ran)
    }
}
