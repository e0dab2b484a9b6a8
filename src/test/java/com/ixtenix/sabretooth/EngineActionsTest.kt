/*
 * Calls the game-facing actions on the activity of a game started by AppHost and checks what each
 * one opens. These cover browser and mail intents, launching an installed app, the bundled HTML
 * pages in a dialog, video gallery links, the settings screen and the in-app review. Results are
 * read from Robolectric's record of started activities and dialogs, from the engine lines the game
 * captures, and from the test backend's request log. The second test checks that the gallery
 * reports ready at start and fetches its showcase playlist from the backend.
 */
package com.ixtenix.sabretooth

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.ixtenix.engine.activity.Preferences
import com.ixtenix.felis.core.goOnline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class EngineActionsTest {
    private lateinit var game: AppHost.Game

    @After
    fun stop() = game.backend.stop()

    @Test
    fun theGamesActionsOpenWhatTheyName() {
        game = AppHost.startGame()
        val activity = game.activity
        val started = shadowOf(activity)
        activity.readyToReceiveMessages()

        activity.openUrl("https://example.com/page")
        AppHost.settle(2)
        // nextStartedActivity removes the oldest recorded intent, so each check consumes the
        // intent of the action just before it.
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(Uri.parse("https://example.com/page"), it.data)
        }
        // a link without a host, such as a mail link, opens too
        activity.openUrl("mailto:help@example.com")
        AppHost.settle(2)
        assertEquals(Uri.parse("mailto:help@example.com"), started.nextStartedActivity?.data)
        // The next intent removed is the MainActivity launch, which shows that the missing package
        // started nothing.
        assertFalse(activity.openApp("com.example.notinstalled"))
        assertTrue(activity.openApp(activity.packageName))
        assertEquals(MainActivity::class.java.name, started.nextStartedActivity.component?.className)

        // each named page opens from the app's assets in a soft view; back closes it
        mapOf("eula" to "eula.htm", "privacy_policy" to "privacy.htm", "third-party" to "thirdparty.htm").forEach { (page, file) ->
            activity.showNativeHtml(page)
            AppHost.settle(2)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            assertEquals("file:///android_asset/html/$file", shadowOf(webViewIn(dialog)).lastLoadedUrl)
            // Opening the asset proves the file exists, since lastLoadedUrl only records the URL
            // that was asked for.
            activity.assets.open("html/$file").close()
            dialog.onBackPressed()
            assertFalse(dialog.isShowing)
        }
        // This confirms the three known pages reported no cancellation, so the line awaited next
        // can only come from no_such_page.
        assertTrue(game.engineLines().none { it.startsWith("NativeInterface._NativeDialogCancelled") })
        activity.showNativeHtml("no_such_page")
        assertNotNull(game.awaitEngine("NativeInterface._NativeDialogCancelled"))

        // a YouTube link opens in the YouTube app; a link no gallery takes is reported as cancelled
        activity.openVideoGallery("https://www.youtube.com/watch?v=abc", "vg-button")
        AppHost.settle(5)
        assertEquals(Uri.parse("https://www.youtube.com/watch?v=abc"), started.nextStartedActivity.data)
        // The line count is noted first, so only lines after this call are counted, and exactly
        // one cancellation must appear.
        val cancelled = game.engineLines().size
        activity.openVideoGalleryView("https://videos.example/gallery")
        AppHost.settle(5)
        assertEquals(1, game.engineLines().drop(cancelled).count { it.startsWith("NativeInterface._NativeDialogCancelled") })

        activity.showSettingsActivity()
        AppHost.settle(2)
        val settings = started.nextStartedActivityForResult
        // 103 is the request code the settings action uses; a non-null listView shows that
        // Preferences builds its list.
        assertEquals(103, settings.requestCode)
        assertEquals(Preferences::class.java.name, settings.intent.component?.className)
        assertNotNull(Robolectric.buildActivity(Preferences::class.java, settings.intent).setup().get().listView)

        // the review flow is asked of Play's review manager, which answers that there is no Play Store
        val log = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(log, true))
        try {
            activity.launchInAppReview()
            AppHost.settle(5)
        } finally {
            System.setOut(out)
        }
        assertTrue(log.toString().contains("In-app review was unsuccessful: -1"))
    }

    @Test
    fun theGalleryIsReadyAtTheStartAndItsShowcaseComesFromTheBackend() {
        goOnline()
        game = AppHost.startGame()
        game.activity.readyToReceiveMessages()
        // The gallery must report ready with true before it is ever opened.
        assertEquals("true", game.awaitEngine("NativeInterface._SetVideoGalleryReady"))

        game.activity.openVideoGallery("o7internal://videogallery/jw/showcase", "button")
        AppHost.settle(20)
        assertTrue(game.backend.requests("/jw/v2/playlists/").isNotEmpty())
    }

    /**
     * Searches the dialog's view tree depth-first and returns the first WebView; !! fails the test
     * if there is none.
     */
    private fun webViewIn(dialog: Dialog): WebView {
        fun find(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(dialog.window!!.decorView)!!
    }
}
