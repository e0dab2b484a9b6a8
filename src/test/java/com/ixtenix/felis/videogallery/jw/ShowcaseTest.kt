package com.ixtenix.felis.videogallery.jw

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.applicationstate.MainAppActivity
import com.ixtenix.felis.core.awaitWithMainLooper
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.goOnline
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.core.startManifestProviders
import com.ixtenix.felis.inventory.waitUntil
import com.ixtenix.felis.navigation.FelisNavigation
import com.ixtenix.felis.videogallery.core.FelisVideoGallery
import kotlinx.coroutines.delay
import network.JwConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game's activity in a test: creating it starts the uid lookup that signed requests wait for. */
class GalleryHostActivity : FragmentActivity(), MainAppActivity

@RunWith(RobolectricTestRunner::class)
class ShowcaseTest : GalleryHostTest() {
    @Test
    fun showcaseShowsTheFeaturedRowAndThePlaylistsOfTheGalleryConfig() {
        FelisVideoGallery.open(activity, "o7internal://videogallery/jw/showcase", "vg-button")
        val list = awaitWithMainLooper {
            var rows: RecyclerView? = null
            // Four items means the featured row, the playlist row and the footer have all been
            // bound.
            while (rows == null || rows.adapter!!.itemCount < 4) {
                delay(50)
                rows = currentScreen()?.view?.findViewById(R.id.recyclerView)
            }
            rows
        }

        // Exactly one config request: the showcase and its rows share a single fetch of the
        // gallery config.
        assertEquals(1, server.requests("/rest/ad/video-gallery/jw/config").size)
        assertTrue(server.requests("/jw/v2/playlists/featured1").isNotEmpty())
        assertTrue(server.requests("/jw/v2/playlists/cartoons1").isNotEmpty())
        // two featured videos, the cartoons playlist row and the footer
        assertEquals(4, list.adapter!!.itemCount)
        // Opening the gallery moved the session from Gameplay to VideoGallery.
        assertEquals(Session.Scene.VideoGallery, FelisCore.session.currentScene)
        // the gallery's ad config lists the showcase: a banner ad view is placed in the banner container's frame
        val banner = currentScreen()!!.requireView().findViewById<FrameLayout>(R.id.bannerContainer)
        // The ad view sits two levels down, container then frame then view, and is loaded
        // asynchronously, so the test polls.
        waitUntil { (banner.getChildAt(0) as? FrameLayout)?.getChildAt(0)?.isShown == true }
        // stopped, the banner goes; started again, it comes back in the same frame
        controller.pause().stop()
        // Only the ad view is removed. The frame itself stays in the container, which is why the
        // same frame is checked after the restart.
        waitUntil { (banner.getChildAt(0) as? FrameLayout)?.childCount == 0 }
        controller.start().resume()
        waitUntil { (banner.getChildAt(0) as? FrameLayout)?.getChildAt(0)?.isShown == true }
    }

}
