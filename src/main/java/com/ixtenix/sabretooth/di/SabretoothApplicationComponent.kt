/*
 * Dagger component for application-wide bindings, created by the application's lazy component
 * property. Its factory binds the context and Application as instances, the module provides the
 * rest, and context is exposed to dependent components.
 */
package com.ixtenix.sabretooth.di

import android.app.Application
import android.content.Context
import com.ixtenix.sabretooth.SabretoothApplication
import com.ixtenix.sabretooth.di.annotations.SabretoothAppComponent
import dagger.BindsInstance
import dagger.Component

@SabretoothAppComponent
@Component(
    modules = [
        SabretoothApplicationModule::class
    ]
)
interface SabretoothApplicationComponent {

    val context: Context

    fun inject(application: SabretoothApplication)

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance applicationContext: Context,
            @BindsInstance application: Application
        ): SabretoothApplicationComponent
    }
}
