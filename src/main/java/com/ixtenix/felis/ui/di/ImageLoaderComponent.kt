/*
 * Dagger component exposing a Coil ImageLoader built by ImageLoaderModule; the Context passed to
 * the factory is bound and feeds every provider.
 */
package com.ixtenix.felis.ui.di

import android.content.Context
import coil.ImageLoader
import dagger.BindsInstance
import dagger.Component

@UiScope
@Component(modules = [ImageLoaderModule::class])
internal interface ImageLoaderComponent {

    fun getImageLoader(): ImageLoader

    @Component.Factory
    interface ImageLoaderComponentFactory {

        fun create(@BindsInstance context: Context): ImageLoaderComponent
    }
}
