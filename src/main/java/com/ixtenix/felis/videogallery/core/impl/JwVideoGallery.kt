/*
 * Opens the JW player video gallery through in-app navigation and restores the session scene when
 * the navigated flow returns a result. open builds a stack of destinations from the URL path and
 * registers this object as a result listener. It then navigates with REQUEST_CODE, starts
 * tracking, and switches the session scene to VideoGallery after saving the prior one.
 * onNavigationResult ends tracking, puts the saved scene back and unregisters, so each open pairs
 * with one matching result.
 */
package com.ixtenix.felis.videogallery.core.impl

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.navigation.Destination
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.extension.navigation
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker

internal class JwVideoGallery(
    private val activity: FragmentActivity,
    private val tracker: VideoGalleryTracker,
    private val session: Session
) : VideoGallery, Navigation.OnResultListener {
    /**
     * Scene that was active before open. restoreScene requires it to be set, so a result for
     * REQUEST_CODE arriving with no prior open throws.
     */
    private var previousScene: Session.Scene? = null

    override fun onNavigationResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        if (requestCode == REQUEST_CODE) {
            restoreScene()
            return true
        }
        return false
    }

    private fun restoreScene() {
        tracker.onExit()
        session.currentScene = requireNotNull(previousScene)
        activity.navigation.removeOnResultListener(this)
    }

    override fun open(url: String, source: String?) {
        val uri = Uri.parse(url)

        val segments = uri.pathSegments
        val destinations = mutableListOf<Destination>().apply {
            // The showcase goes first as the root of the stack unless the URL already points at
            // it. A path ending in showcase navigates to DeepLink(url) alone.
            if (uri.lastPathSegment != SHOWCASE_SEGMENT) {
                add(Destination.JwVideoGalleryShowCase)
            }

            val destination = if (segments.isPlayerPath()) {
                add(Destination.JwVideoGalleryPlaylist(segments[PLAYLIST_SEGMENT]))
                Destination.JwVideoGalleryPlayer(segments[VIDEO_ID_SEGMENT])
            } else {
                Destination.DeepLink(url)
            }
            add(destination)
        }

        val navigation = activity.navigation
        navigation.addOnResultListener(activity, this)
        navigation.navigate(destinations, REQUEST_CODE)

        tracker.onEnter(source, VideoGalleryTracker.Type.JwPlayer, url)
        previousScene = session.currentScene
        session.currentScene = Session.Scene.VideoGallery
    }

    private fun List<String>.isPlayerPath(): Boolean {
        return size == PATH_LENGTH && this[PLAYER_SEGMENT_INDEX] == PLAYER_SEGMENT
    }

    override fun canOpen(url: String): Boolean {
        // A reachable deep link accepts any URL. If only the showcase is reachable, just
        // player-shaped paths can be built from native destinations.
        return when {
            isDestinationReachable(Destination.DeepLink(url), activity) -> true
            isDestinationReachable(Destination.JwVideoGalleryShowCase, activity) -> {
                Uri.parse(url).pathSegments.isPlayerPath()
            }
            else -> false
        }
    }

    companion object {
        const val PLAYER_SEGMENT_INDEX = 1
        const val PLAYLIST_SEGMENT = 2
        const val VIDEO_ID_SEGMENT = 3

        const val PATH_LENGTH = 4
        const val SHOWCASE_SEGMENT = "showcase"
        const val PLAYER_SEGMENT = "player"

        const val BASE_URL = "o7internal://videogallery/jw"
        const val REQUEST_CODE = 1516
    }
}
