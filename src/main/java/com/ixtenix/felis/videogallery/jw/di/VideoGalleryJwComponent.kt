/*
 * Builds the per-activity dependency graph for the video gallery screens from the core and UI core
 * components plus the tracker, data and ads modules, and binds the activity so the ad providers
 * can use it. Fragments are filled through the inject methods, and the exposed properties give
 * direct access to the view models, the ad controller, session, tracker and screen orientation.
 * Callers should go through the companion's create, which reuses a cached component for the
 * activity when the cache holds one.
 */
package com.ixtenix.felis.videogallery.jw.di

import androidx.fragment.app.FragmentActivity

import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.di.annotation.ModuleScope
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.core.util.LifecycleOwnerCache
import com.ixtenix.felis.ui.di.DaggerUiCoreComponent
import com.ixtenix.felis.ui.di.UiCoreComponent
import com.ixtenix.felis.ui.orientation.ScreenOrientation
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import com.ixtenix.felis.videogallery.jw.ui.ads.InterstitialAdController
import com.ixtenix.felis.videogallery.jw.ui.screen.player.PlayerFragment
import com.ixtenix.felis.videogallery.jw.ui.screen.player.PlayerViewModel
import com.ixtenix.felis.videogallery.jw.ui.screen.playlist.PlaylistFragment
import com.ixtenix.felis.videogallery.jw.ui.screen.playlist.PlaylistViewModel
import com.ixtenix.felis.videogallery.jw.ui.screen.showcase.ShowCaseFragment
import com.ixtenix.felis.videogallery.jw.ui.screen.showcase.ShowcaseViewModel

import dagger.BindsInstance
import dagger.Component

@ModuleScope
@Component(dependencies = [FelisCoreComponent::class, UiCoreComponent::class], modules = [TrackerModule::class, DataModule::class, AdsModule::class])
internal interface VideoGalleryJwComponent {

    val tracker: VideoGalleryTracker

    val session: Session

    val adsDependencies: InterstitialAdController

    val playlistDependencies: PlaylistViewModel

    val showCaseDependencies: ShowcaseViewModel

    val playerDependencies: PlayerViewModel

    val screenOrientation: ScreenOrientation

    fun injectPlaylistFragment(fragment: PlaylistFragment)

    fun injectShowCaseFragment(fragment: ShowCaseFragment)

    fun injectPlayerFragment(fragment: PlayerFragment)


    @Component.Factory
    interface VideoGalleryJwComponentFactory {
        fun create(
            coreComponent: FelisCoreComponent,
            uiCoreComponent: UiCoreComponent,
            @BindsInstance activity: FragmentActivity,
        ): VideoGalleryJwComponent

    }


    companion object {
        private val cache = LifecycleOwnerCache<VideoGalleryJwComponent>()

        internal fun create(activity: FragmentActivity): VideoGalleryJwComponent {
            // The lambda supplies a new component when the cache needs one for this activity. It
            // builds a fresh UI core component from the shared core component, then passes both
            // components and the activity to the component builder.
            return cache.get(activity) {
                val uiCoreComponent = DaggerUiCoreComponent.factory().create(FelisCoreComponent.getInstance())
                VideoGalleryJwComponentImpl.builder().create(FelisCoreComponent.getInstance(), uiCoreComponent, activity)
            }
        }
    }
}
