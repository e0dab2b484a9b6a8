/*
 * Opens a video gallery in the app's navigation from internal gallery URLs. canOpenUrl decides
 * whether a URL is handled, and openVideoGallery builds a back stack from it and navigates on the
 * UI thread. The instance is its own lifecycle owner and navigation listener, and it relays open
 * and close to the stored callback.
 */
package com.ixtenix.funnetworks.ui.videogallery

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.ixtenix.felis.navigation.Destination
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.extension.navigation
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import com.ixtenix.funnetworks.util.Util
import com.ixtenix.talkingfriends.event.EventBus

class VideoGalleryJw(activity: Activity, eventBus: EventBus) : VideoGalleryBase(activity, eventBus),
    Navigation.OnStateChangeListener, LifecycleOwner {

    companion object {
        const val URL_PREFIX = "o7internal://videogallery/jw"

        @JvmStatic
        fun canOpenUrl(url: String?, navigation: Navigation): Boolean {
            if (url != null && url.startsWith(URL_PREFIX)) {
                if (navigation.hasDestination(Destination.DeepLink(url))) {
                    return true
                }

                if (!navigation.hasDestination(Destination.JwVideoGalleryShowCase)) {
                    return false
                }

                val uri = Uri.parse(url)
                return isPlayerDeepLink(uri.pathSegments)
            } else {
                return false
            }
        }

        // Player deep link path: /<any>/player/<playlistId>/<videoId>
        private fun isPlayerDeepLink(uriSegments: List<String>): Boolean {
            return uriSegments.size == 4 && uriSegments[1] == "player"
        }
    }

    private val lifecycleRegistry = LifecycleRegistry(this)
    private var callback: VideoGalleryCallback? = null

    override fun canOpenUrl(url: String?): Boolean {
        return canOpenUrl(url, activity.navigation)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun getAnalyticsType(): VideoGalleryTracker.Type {
        return VideoGalleryTracker.Type.JwPlayer
    }

    override fun openVideoGallery(source: String?, url: String, callback: VideoGalleryCallback?) {
        super.openVideoGallery(source, url, callback)
        this.callback = callback

        val uri = Uri.parse(url)
        val uriSegments = uri.pathSegments

        // Showcase goes at the bottom unless the URL ends in showcase. For .../jw/player/p1/v9 the
        // stack is showcase, playlist p1, player v9; any other URL adds a single deep link.
        val backStack = ArrayList<Destination>()
        if (uri.lastPathSegment != "showcase") {
            backStack.add(Destination.JwVideoGalleryShowCase)
        }

        if (isPlayerDeepLink(uriSegments)) {
            backStack.add(Destination.JwVideoGalleryPlaylist(uriSegments[2]))
            backStack.add(Destination.JwVideoGalleryPlayer(uriSegments[3]))
        } else {
            backStack.add(Destination.DeepLink(url))
        }

        Util.runOnUiThread {
            // ON_CREATE comes before this object registers as listener and owner, and navigation
            // starts only after registration, so the opened change is heard.
            this@VideoGalleryJw.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

            val navigation = activity.navigation
            navigation.addOnStateChangeListener(this, this)
            navigation.navigate(backStack)
        }
    }

    override fun onEvent(eventId: Int, eventData: Any?) {}

    override fun onNavigationStateChanged(opened: Boolean) {
        if (opened) {
            callback?.onVideoGalleryStart(analyticsType)
        } else {
            logExitEvent()
            callback?.onVideoGalleryFinish(analyticsType)
            // Ends the lifecycle begun in openVideoGallery once the gallery has closed.
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }
}
