/*
 * Dagger module that includes NetworkModule, so its API service providers become part of any
 * component that installs it.
 */
package com.ixtenix.felis.videogallery.jw.di

import com.ixtenix.felis.videogallery.jw.data.JwVideoGalleryRepository

import dagger.Module

@Module(includes = [NetworkModule::class])
internal interface DataModule {
    fun dataSource(): JwVideoGalleryRepository
}
