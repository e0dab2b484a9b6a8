/*
 * Checks that a player deep link opens the JW player screen configured from the backend. It waits
 * for the player view, then checks the media request, the single playlist item, the ad schedule of
 * an unpaid user and the back stack. Finally it checks that a click keeps the screen on and that a
 * landscape configuration turns on fullscreen.
 */
package com.ixtenix.felis.videogallery.jw

import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import backend.BackendServer
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.awaitWithMainLooper
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.goOnline
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.core.startManifestProviders
import com.ixtenix.felis.navigation.FelisNavigation
import com.ixtenix.felis.videogallery.core.FelisVideoGallery
import com.longtailvideo.jwplayer.JWPlayerView
import kotlinx.coroutines.delay
import network.JwConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerTest : GalleryHostTest() {
    @Test
    fun deepLinkOpensThePlayerSetUpFromTheBackendConfigAndLandscapeIsFullscreen() {
        FelisVideoGallery.open(activity, "o7internal://videogallery/jw/player/cartoons1/vid1", "vg-button")
        // Polls every 50 ms while the main looper turns, until the current screen holds a visible
        // player view, then returns that view.
        val player = awaitWithMainLooper {
            var view: JWPlayerView? = null
            while (view?.visibility != View.VISIBLE) {
                delay(50)
                view = currentScreen()?.view?.findViewById(R.id.jwPlayerView)
            }
            view
        }

        // player config of the gallery config, MEDIAID replaced, one item from the media document
        assertTrue(server.requests("/jw/v2/media/vid1").isNotEmpty())
        // single fails unless the playlist holds exactly one item.
        val item = player.config.playlist.single()
        // The media document's file comes back under the server's base URL.
        assertEquals("${server.baseUrl()}/video/vid1.mp4", item.file)
        assertEquals("Tom's big day", item.title)
        assertNotNull("an unpaid user keeps the ad schedule", player.config.advertising)
        // the playlist and showcase are below it on the back stack
        assertEquals(R.id.nav_jw_videogallery_playlist, FelisNavigation.getInstance(activity).previousBackStackEntryId)

        // The click comes before the check of the keep-screen-on flag on the window.
        player.performClick()
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        val landscape = Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
        // Calls the fragment's onConfigurationChanged directly with a copy of the current
        // configuration set to landscape. The activity itself is not rotated.
        currentScreen()!!.onConfigurationChanged(landscape)
        assertTrue(player.fullscreen)
    }

}
