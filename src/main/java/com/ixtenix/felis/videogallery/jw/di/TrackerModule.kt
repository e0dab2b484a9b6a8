/*
 * Exposes the tracker held by the core video gallery object to the graph, reading that property
 * again on every injection instead of storing it.
 */
package com.ixtenix.felis.videogallery.jw.di

import com.ixtenix.felis.videogallery.core.FelisVideoGallery
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker

import dagger.Module
import dagger.Provides

@Module
interface TrackerModule {
    companion object TrackerProviders {
        @Provides
        fun provideTracker(): VideoGalleryTracker {
            return FelisVideoGallery.tracker
        }
    }
}
