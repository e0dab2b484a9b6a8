/*
 * Shows the gallery URL in an in-app web view destination and restores the session scene when that
 * destination returns a result. open registers this object as a result listener before navigating
 * with REQUEST_CODE, starts tracking, and swaps the session scene to VideoGallery while keeping
 * the previous one. onNavigationResult reverses all three and unregisters.
 */
package com.ixtenix.felis.videogallery.core.impl

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.navigation.Destination
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.extension.navigation
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker

internal class WebViewVideoGallery(
    private val activity: FragmentActivity,
    private val tracker: VideoGalleryTracker,
    private val session: Session
) : VideoGallery, Navigation.OnResultListener {
    private var previousScene: Session.Scene? = null

    override fun onNavigationResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        // Results for other request codes return false so they stay unclaimed. The JW gallery uses
        // 1516, so the two do not mix.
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
        val navigation = activity.navigation
        navigation.addOnResultListener(activity, this)
        navigation.navigate(Destination.WebViewVideoGallery(url), REQUEST_CODE)

        tracker.onEnter(source, VideoGalleryTracker.Type.WebView, url)
        previousScene = session.currentScene
        session.currentScene = Session.Scene.VideoGallery
    }

    /**
     * Accepts a URL only when the navigation graph has a web view destination for it.
     */
    override fun canOpen(url: String): Boolean {
        return isDestinationReachable(Destination.WebViewVideoGallery(url), activity)
    }

    companion object {
        const val SCHEME = "o7internal"
        const val REQUEST_CODE = 1515
    }
}
