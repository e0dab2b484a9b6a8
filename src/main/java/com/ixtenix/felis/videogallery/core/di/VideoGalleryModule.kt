/*
 * Supplies video gallery bindings: a SharedPreferences store and the tracker interface mapped to
 * VideoGalleryTrackerImpl, both held once per ModuleScope component.
 */
package com.ixtenix.felis.videogallery.core.di

import android.content.Context
import android.content.SharedPreferences
import com.ixtenix.felis.core.di.annotation.ModuleScope
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTrackerImpl
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
internal interface VideoGalleryModule {

    companion object {
        /**
         * Context comes from the dependency graph; MODE_PRIVATE makes the file readable only by
         * this app.
         */
        @Provides
        @ModuleScope
        fun provideSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(
                "FelisVideoGalleryCore",
                Context.MODE_PRIVATE
            )
    }

    @Binds
    @ModuleScope
    fun bindTracker(videoGalleryTracker: VideoGalleryTrackerImpl): VideoGalleryTracker
}
