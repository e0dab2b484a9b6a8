/*
 * Checks how the video gallery opener handles three URLs. The first starts a VIEW intent for that
 * same URI. A link carrying o7internal=1 opens the web video gallery screen and sets the session
 * scene to VideoGallery until it is popped. A link with neither form reports one failure and opens
 * nothing.
 */
package com.ixtenix.felis.videogallery.core

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.core.startManifestProviders
import com.ixtenix.felis.navigation.FelisNavigation
import com.ixtenix.felis.navigation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpenVideoGalleryTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun startActivityWithNavigation() {
        startManifestProviders()
        // the game is on screen, as the main activity's resume sets it
        FelisCore.session.currentScene = Session.Scene.Gameplay
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        // Gives navigation its container, where the gallery screen is later placed. The idle call
        // runs the setup posted to the main looper.
        FelisNavigation.getInstance(activity).setupView(container)
        idle()
    }

    @Test
    fun eachUrlKindOpensItsGalleryOrIsReported() {
        val navigation = FelisNavigation.getInstance(activity)
        var failures = 0

        FelisVideoGallery.open(activity, "https://www.youtube.com/watch?v=abc", "vg-button") { failures++ }
        idle()
        // nextStartedActivity takes the intent out of the queue, so the later assertNull sees only
        // what the last link would start.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://www.youtube.com/watch?v=abc"), intent.data)

        FelisVideoGallery.open(activity, "https://videos.example/gallery?o7internal=1", "vg-button") { failures++ }
        idle()
        assertEquals(R.id.felis_navigation_web_view_videogallery, navigation.currentBackStackEntryId)
        assertEquals(Session.Scene.VideoGallery, FelisCore.session.currentScene)
        // Popping the gallery brings the scene back to Gameplay, the value set in the setup.
        assertTrue(navigation.popBackStack())
        idle()
        assertEquals(Session.Scene.Gameplay, FelisCore.session.currentScene)

        FelisVideoGallery.open(activity, "https://videos.example/gallery", "vg-button") { failures++ }
        idle()
        // The count stays 0 through the first two links, so the single failure belongs to the
        // last.
        assertEquals(1, failures)
        assertNull(shadowOf(activity).nextStartedActivity)
        // False shows that nothing was pushed on top of the starting screen.
        assertFalse(navigation.popBackStack())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
