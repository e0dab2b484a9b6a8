package com.ixtenix.felis.videogallery.core

import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.videogallery.core.di.VideoGalleryComponentImpl
import com.ixtenix.felis.videogallery.core.di.VideoGalleryComponent
import com.ixtenix.felis.videogallery.core.impl.VideoGalleryAvailabilityObserver
import com.ixtenix.felis.videogallery.core.impl.VideoGalleryFactory
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import com.ixtenix.felis.videogallery.core.util.OnAvailabilityChangeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entrypoint to the video gallery.
 */
object FelisVideoGallery {
    /**
     * Built on first use, so FelisCoreComponent.instance must already exist by then.
     */
    private val component: VideoGalleryComponent by lazy {
        VideoGalleryComponentImpl.builder()
            .create(FelisCoreComponent.getInstance())
    }

    /**
     * Read through the component on each access instead of being cached here.
     */
    private val config: Config
        get() = component.config
    private val factory: VideoGalleryFactory
        get() = component.factory
    private val scope: CoroutineScope
        get() = component.scope

    @JvmStatic
    val tracker: VideoGalleryTracker
        get() = component.tracker

    /**
     * Adds listener for the video gallery availability.
     *
     * @param activity [FragmentActivity] to add lifecycle aware observer to
     * @param listener [OnAvailabilityChangeListener] notified about changes in availability
     * @see OnAvailabilityChangeListener
     */
    @JvmStatic
    fun addAvailableListener(activity: FragmentActivity, listener: OnAvailabilityChangeListener) {
        // Tied to the activity lifecycle, so the observer is only notified while that owner is
        // active and is dropped when it is destroyed.
        config.events.observe(
            activity,
            VideoGalleryAvailabilityObserver(activity, config, listener, factory, scope)
        )
    }

    /**
     * Instantiates the Video Gallery SDK controller based on provided [url] or internally fetched [Config]
     * and initializes it by calling its open() method.
     *
     * @param activity [FragmentActivity] for creating fullscreenable [Fragment]
     * @param url Optional parameter for providing video source server
     * @param source Data to indicate source of video gallery open request
     * @param onFail Called when the SDK could not be initialized
     */
    @JvmStatic
    fun open(
        activity: FragmentActivity,
        url: String? = null,
        source: String? = null,
        onFail: () -> Unit = {}
    ) {
        // A blank or null url falls back to the configured gallery url. onFail runs when no url is
        // available or no gallery can be created, and also when open() returns null.
        scope.launch {
            (if (url.isNullOrBlank()) config.getVideoGallery()?.url else url)?.let { urlOrNull ->
                factory.createGallery(activity, urlOrNull)?.open(urlOrNull, source) ?: onFail()
            } ?: onFail()
        }
    }

}
