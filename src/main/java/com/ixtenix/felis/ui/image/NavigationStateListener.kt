/*
 * Navigation listener that, on close, empties the bitmap pool and memory cache of the loader the
 * getter returns; opening or a null loader does nothing.
 */
package com.ixtenix.felis.ui.image

import coil.ImageLoader
import com.ixtenix.felis.navigation.Navigation

internal class NavigationStateListener(
    private val getImageLoader: () -> ImageLoader?
) : Navigation.OnStateChangeListener {
    override fun onNavigationStateChanged(opened: Boolean) {
        if (!opened) {
            // Clean cache on navigation close
            getImageLoader.invoke()?.let { imageLoader ->
                imageLoader.bitmapPool.clear()
                imageLoader.memoryCache.clear()
            }
        }
    }
}
