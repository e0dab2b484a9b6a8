/*
 * Keeps one Coil ImageLoader for the process, built through the generated ImageLoaderComponent on
 * the first getInstance call. It can also register a navigation listener that clears that loader's
 * memory when navigation closes.
 */
package com.ixtenix.felis.ui.image

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import coil.ImageLoader
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.ui.di.ImageLoaderComponentImpl

internal object FelisImageLoader {

    private var imageLoader: ImageLoader? = null

    fun clearMemoryOnNavigationClosed(lifecycleOwner: LifecycleOwner, navigation: Navigation) {
        // The listener gets a property reference, so it reads the current loader, including one
        // created after registration.
        navigation.addOnStateChangeListener(lifecycleOwner, NavigationStateListener(::imageLoader))
    }

    internal fun getInstance(context: Context): ImageLoader =
        imageLoader ?: ImageLoaderComponentImpl.builder()
            .create(context)
            .getImageLoader()
            .also { imageLoader = it }
}
