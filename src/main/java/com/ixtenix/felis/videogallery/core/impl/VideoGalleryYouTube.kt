/*
 * Hands a YouTube URL to an external activity and ends tracking when the user comes back. open
 * starts tracking and observes the activity lifecycle, and the next resume removes the observer
 * and reports the exit. Unlike the other galleries, it leaves the session scene untouched.
 */
package com.ixtenix.felis.videogallery.core.impl

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixtenix.felis.ui.ktx.startActivity
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import links.isYoutubeUrl

internal class VideoGalleryYouTube(
    private val activity: FragmentActivity,
    private val tracker: VideoGalleryTracker
) : VideoGallery, LifecycleObserver {
    private var awaitingResume: Boolean = false

    // Returning to the app after the external YouTube activity ends the gallery session
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onAppResume() {
        if (awaitingResume) {
            endSession()
        }
    }

    private fun endSession() {
        activity.lifecycle.removeObserver(this)
        awaitingResume = false
        tracker.onExit()
    }

    override fun open(url: String, source: String?) {
        activity.lifecycle.addObserver(this)
        tracker.onEnter(source, VideoGalleryTracker.Type.Youtube, url)
        // Set after addObserver, because a resumed activity replays ON_RESUME to a new observer at
        // once, and that replay must not end the session.
        awaitingResume = true
        url.startActivity(activity)
    }

    override fun canOpen(url: String): Boolean {
        return url.isYoutubeUrl()
    }
}
