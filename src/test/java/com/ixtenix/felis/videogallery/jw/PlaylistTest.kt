/*
 * Checks that a playlist deep link opens the playlist screen. Its episodes are laid out in a
 * two-column grid, the MREC slot spans both columns, and the title comes from the backend
 * playlist.
 */
package com.ixtenix.felis.videogallery.jw

import android.os.Looper
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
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


@RunWith(RobolectricTestRunner::class)
class PlaylistTest : GalleryHostTest() {
    @Test
    fun playlistShowsItsVideosInTwoColumnsWithTheMrecSlotOnThePlainFirstPage() {
        FelisVideoGallery.open(activity, "o7internal://videogallery/jw/playlist/cartoons1", "vg-button")
        // Waits until the list exists and holds at least seven items, so a partly filled adapter
        // is never checked.
        val grid = awaitWithMainLooper {
            var rows: RecyclerView? = null
            while (rows == null || rows.adapter!!.itemCount < 7) {
                delay(50)
                rows = currentScreen()?.view?.findViewById(R.id.recyclerView)
            }
            rows
        }

        // Shows that the screen's data came from the server's playlist document.
        assertTrue(server.requests("/jw/v2/playlists/cartoons1").isNotEmpty())
        // five episodes with the MREC slot after the fourth, then the footer
        assertEquals(7, grid.adapter!!.itemCount)
        // Positions 0 to 3 are episodes and position 4 is the MREC slot. An episode takes one of
        // the two spans and the slot takes both, so the slot fills its own row.
        val columns = grid.layoutManager as GridLayoutManager
        assertEquals(2, columns.spanCount)
        assertEquals(1, columns.spanSizeLookup.getSpanSize(0))
        assertEquals(2, columns.spanSizeLookup.getSpanSize(4))
        // The title shown at the top of the screen is checked against the playlist's name.
        assertEquals("Cartoons", currentScreen()!!.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
    }

}
