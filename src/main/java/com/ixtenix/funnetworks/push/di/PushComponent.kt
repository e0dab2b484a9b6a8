/*
 * Builds a Dagger component in FelisScope from LoaderModule; its factory binds the Android Context
 * given at creation and the component hands out the Loader.
 */
package com.ixtenix.funnetworks.push.di

import android.content.Context

import com.ixtenix.felis.base.loader.Loader
import com.ixtenix.felis.base.loader.di.LoaderModule
import com.ixtenix.felis.base.loader.di.annotation.FelisScope

import dagger.BindsInstance
import dagger.Component

@FelisScope
@Component(modules = [LoaderModule::class])
interface PushComponent {

    fun getLoader(): Loader

    @Component.Factory
    interface Factory {

        fun create(@BindsInstance context: Context): PushComponent
    }
}
