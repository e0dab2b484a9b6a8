/*
 * Extends the base web view fragment so that, once its view exists, the inherited orientation
 * listener starts with a fullscreen video controller bound to this fragment's activity and web
 * view.
 */
package com.ixtenix.felis.videogallery.webview

import android.os.Bundle
import android.view.View
import app.video.gallery.VideoFullscreenController
import com.ixtenix.felis.ui.webview.WebViewFragment

class VideoGalleryWebViewFragment : WebViewFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orientation.initOrientationEventListener(
            requireActivity(),
            this,
            VideoFullscreenController(
                requireActivity(),
                webView
            )
        )
    }
}
