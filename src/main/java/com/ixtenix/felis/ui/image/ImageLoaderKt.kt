/*
 * Loads images from URLs into an ImageView through Coil. On first use it installs a shared loader
 * whose OkHttp client caches responses on disk. loadUrl sets up that loader once per process, then
 * queues a crossfading request that shows the placeholder while loading and on failure.
 */
package com.ixtenix.felis.ui.image

import android.content.Context
import android.widget.ImageView
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.util.CoilUtils
import com.ixtenix.felis.ui.R
import felis.ui.internal.image.network.CacheInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Process-wide flag checked by loadUrl before touching the global loader.
 */
private var imageLoaderInitialized = false

fun ImageView.loadUrl(url: String?, placeholder: Int = R.color.ui_image_placeholder) {
    if (!imageLoaderInitialized) {
        imageLoaderInitialized = true
        // The global image loader is set only once and is built from the application context.
        Coil.setImageLoader(createImageLoader(context))
    }

    val loader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(url)
        .target(this)
        .crossfade(true)
        .placeholder(placeholder)
        .error(placeholder)
        .build()

    loader.enqueue(request)
}

private fun createImageLoader(context: Context): ImageLoader {
    // The same Cache instance goes to both the interceptor and the client, so they share one disk
    // cache.
    val cache: Cache = CoilUtils.createDefaultCache(context)
    return ImageLoader.Builder(context.applicationContext)
        .okHttpClient {
            OkHttpClient.Builder()
                .addInterceptor(CacheInterceptor(cache))
                .cache(cache)
                .build()
        }
        .build()
}
