/*
 * Shows WebviewDialog over a plain Activity under Robolectric, with startManifestProviders run
 * before each test. The first test gives the dialog a URL before showing it, reads the URL back
 * from its VideoEnabledWebView, and then checks that back closes the dialog with the callback
 * seeing opened and then closed. The second test puts the web view's chrome client into a custom
 * view. There, the first back only leaves that view and the second closes the dialog.
 */
package com.ixtenix.funnetworks.webview

import android.app.Activity
import android.widget.FrameLayout
import com.ixtenix.funnetworks.NativeDialogStateChangedCallback
import com.ixtenix.felis.core.startManifestProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WebviewDialogTest {

    @Before
    fun startFelis() = startManifestProviders()

    @Test
    fun loadsThePageInTheVideoWebViewAndClosesOnBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val states = mutableListOf<String>()
        val dialog = WebviewDialog(activity, object : NativeDialogStateChangedCallback {
            override fun onNativeDialogOpened() { states.add("opened") }
            override fun onNativeDialogClosed() { states.add("closed") }
        }, false, true, "O7VideoGallery")

        dialog.loadUrl("https://videos.example/gallery")
        dialog.show()
        // Idling the main looper runs the queued load, so the shadow has recorded the URL before
        // it is read.
        ShadowLooper.idleMainLooper()
        val webView = dialog.findViewById<VideoEnabledWebView>(com.ixtenix.funnetworks.R.id.videoEnabledWebview)
        assertEquals("https://videos.example/gallery", shadowOf(webView).lastLoadedUrl)
        assertTrue(dialog.isShowing)

        dialog.onBackPressed()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("opened", "closed"), states)
    }

    @Test
    fun backLeavesAFullscreenVideoAndThenClosesTheDialog() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The dialog is built with no state callback, so the back handling below must work without
        // one.
        val dialog = WebviewDialog(activity, null, false, false, "O7VideoGallery")
        dialog.show()
        val webView = dialog.findViewById<VideoEnabledWebView>(com.ixtenix.funnetworks.R.id.videoEnabledWebview)
        // A bare FrameLayout with a null callback is enough to put the web view into its
        // custom-view state, which the first back press must leave.
        shadowOf(webView).webChromeClient.onShowCustomView(FrameLayout(activity), null)

        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.onBackPressed()
        assertFalse(dialog.isShowing)
    }
}
