/*
 * Tracks whether a usable video gallery is configured and tells a listener when that changes.
 * Availability means the config has a non-blank gallery URL for which the factory builds a gallery
 * that accepts it. The first result is always reported on start, while later config updates report
 * only a changed value.
 */
package com.ixtenix.felis.videogallery.core.impl

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.config.domain.ConfigEvent
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.videogallery.core.util.OnAvailabilityChangeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class VideoGalleryAvailabilityObserver(
    private val activity: FragmentActivity,
    private val config: Config,
    private val listener: OnAvailabilityChangeListener,
    private val factory: VideoGalleryFactory,
    @MainCoroutineScope private val scope: CoroutineScope
) : Observer<ConfigEvent> {
    private var available: Boolean = false

    /**
     * Runs on the main scope at construction, so the listener hears the initial state even when it
     * is false.
     */
    init {
        scope.launch {
            available = isAvailable(activity)
            listener.onAvailabilityChange(available)
        }
    }

    override fun onChanged(event: ConfigEvent) {
        if (event is ConfigEvent.Update) {
            scope.launch {
                val available = isAvailable(activity)
                // The local value shadows the field, hence the qualified reference. Other config
                // events and unchanged results are ignored.
                if (available != this@VideoGalleryAvailabilityObserver.available) {
                    listener.onAvailabilityChange(available)
                    this@VideoGalleryAvailabilityObserver.available = available
                }
            }
        }
    }

    private suspend fun isAvailable(activity: FragmentActivity): Boolean {
        return config.getVideoGallery()?.url
            ?.takeIf { it.isNotBlank() }
            ?.let { url -> factory.createGallery(activity, url) != null }
            ?: false
    }
}
