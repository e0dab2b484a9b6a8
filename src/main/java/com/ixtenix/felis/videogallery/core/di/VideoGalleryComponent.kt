/*
 * Declares the Dagger component for the video gallery core, built from FelisCoreComponent plus
 * VideoGalleryModule, with ModuleScope bindings held once per component. It exposes config,
 * gallery factory, main coroutine scope and tracker, which FelisVideoGallery reads lazily.
 */
package com.ixtenix.felis.videogallery.core.di

import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.di.annotation.MainCoroutineScope
import com.ixtenix.felis.core.di.annotation.ModuleScope
import com.ixtenix.felis.videogallery.core.impl.VideoGalleryFactory
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import dagger.Component
import kotlinx.coroutines.CoroutineScope

@ModuleScope
@Component(
    dependencies = [FelisCoreComponent::class],
    modules = [VideoGalleryModule::class]
)
internal interface VideoGalleryComponent {

    val config: Config
    val factory: VideoGalleryFactory
    @get:MainCoroutineScope
    val scope: CoroutineScope
    val tracker: VideoGalleryTracker

    @Component.Factory
    interface Factory {
        /**
         * Callers supply the core component; FelisVideoGallery passes
         * FelisCoreComponent.getInstance().
         */
        fun create(felisCoreComponent: FelisCoreComponent): VideoGalleryComponent
    }
}
