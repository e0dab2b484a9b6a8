/*
 * Exposes the video gallery's tracker and orientation as static accessors backed by one component,
 * built from the core component on first access.
 */
package com.ixtenix.felis.videogallery

import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.videogallery.orientation.VideoGalleryOrientation
import com.ixtenix.felis.videogallery.tracker.VideoGalleryTracker
import felis.videogallery.internal.di.component.ComponentFactory
import felis.videogallery.internal.di.component.VideoGalleryComponent

object FelisVideoGallery {

    /**
     * A named object serves as the lazy initializer, so the component is created once under lazy's
     * default synchronized mode.
     */
    private object ComponentProvider : () -> VideoGalleryComponent {
        override fun invoke() = ComponentFactory.instance().createComponent(FelisCoreComponent.instance)
    }

    private val component: VideoGalleryComponent
            by lazy(ComponentProvider)

    /**
     * The tracker is asked of the component on each read, not stored here.
     */
    @JvmStatic
    val tracker: VideoGalleryTracker
        get() = component.tracker()

    @JvmStatic
    val orientation: VideoGalleryOrientation
        get() = component.orientation
}
