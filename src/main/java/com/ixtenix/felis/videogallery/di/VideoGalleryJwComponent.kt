/*
 * Wires up the video gallery feature as a Dagger component that depends on FelisCoreComponent and
 * pulls bindings from the provider, screen and service modules. Callers get one instance per
 * FragmentActivity from the companion create, which keeps it in a LifecycleOwnerCache and builds
 * it through ComponentHolder's factory only on a cache miss. The activity is bound into the graph,
 * so bindings can depend on it. Fragments get their dependencies through the inject overloads.
 */
package com.ixtenix.felis.videogallery.di

import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.di.annotation.ModuleScope
import com.ixtenix.felis.core.util.LifecycleOwnerCache
import com.ixtenix.felis.videogallery.orientation.VideoGalleryOrientation
import com.ixtenix.felis.videogallery.tracker.VideoGalleryTracker
import com.ixtenix.felis.videogallery.ui.screen.player.PlayerFragment
import com.ixtenix.felis.videogallery.ui.screen.playlist.PlaylistFragment
import com.ixtenix.felis.videogallery.ui.screen.showcase.ShowCaseFragment
import com.ixtenix.felis.videogallery.inject.ComponentHolder
import com.ixtenix.felis.videogallery.inject.ProviderModule
import com.ixtenix.felis.videogallery.inject.ScreenModule
import com.ixtenix.felis.videogallery.inject.ServiceModule
import com.ixtenix.felis.videogallery.feature.ads.InterstitialManager
import com.ixtenix.felis.videogallery.feature.screen.player.PlayerViewModel
import com.ixtenix.felis.videogallery.feature.screen.playlist.PlaylistComponent
import com.ixtenix.felis.videogallery.feature.screen.playback.PlaybackComponent
import dagger.BindsInstance
import dagger.Component

/**
 * ModuleScope makes scoped bindings from these modules single per component instance, and the
 * cache in create ties that instance to one activity.
 */
@ModuleScope
@Component(
    dependencies = [FelisCoreComponent::class],
    modules = [
        ProviderModule::class,
        ScreenModule::class,
        ServiceModule::class
    ]
)
interface VideoGalleryJwComponent {

    val tracker: VideoGalleryTracker
    val playerSubcomponent: InterstitialManager
    val playbackSubcomponent: PlayerViewModel
    val playlistSubcomponent: PlaylistComponent
    val showCaseSubcomponent: PlaybackComponent
    val orientation: VideoGalleryOrientation

    /**
     * Dagger fills the fragment's injected members, so each fragment must call this before it
     * touches them.
     */
    fun inject(fragment: ShowCaseFragment)
    fun inject(fragment: PlaylistFragment)
    fun inject(fragment: PlayerFragment)

    companion object {

        private val cache = LifecycleOwnerCache<VideoGalleryJwComponent>()

        // One component per activity, reused while the activity lives
        internal fun create(activity: FragmentActivity): VideoGalleryJwComponent {
            return cache.get(activity) {
                // The activity is both the cache key and the instance bound into the new graph.
                ComponentHolder.factory().create(FelisCoreComponent.instance, activity)
            }
        }
    }

    /**
     * Dagger generates this factory: the first argument satisfies the FelisCoreComponent
     * dependency, and BindsInstance makes the activity injectable.
     */
    @Component.Factory
    interface Factory {
        fun create(
            felisCoreComponent: FelisCoreComponent,
            @BindsInstance activity: FragmentActivity
        ): VideoGalleryJwComponent
    }
}
