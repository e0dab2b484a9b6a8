/*
 * Picks the gallery kind from the URL: internal video gallery deep links go to the JW gallery,
 * other internal links to the web view, and YouTube URLs to the external player. The first
 * matching check wins. Null comes back when no kind matches or the chosen one reports it cannot
 * open the URL.
 */
package com.ixtenix.felis.videogallery.core.impl

import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import links.isO7InternalLink
import links.isVideoGalleryDeepLink
import links.isYoutubeUrl
import javax.inject.Inject

internal class VideoGalleryFactory @Inject constructor(
    private val tracker: VideoGalleryTracker,
    private val session: Session
) {

    fun createGallery(activity: FragmentActivity, url: String): VideoGallery? {
        val gallery = when {
            url.isVideoGalleryDeepLink() -> JwVideoGallery(activity, tracker, session)
            url.isO7InternalLink() -> WebViewVideoGallery(activity, tracker, session)
            url.isYoutubeUrl() -> VideoGalleryYouTube(activity, tracker)
            else -> null
        }

        return gallery?.takeIf { it.canOpen(url) }
    }
}
