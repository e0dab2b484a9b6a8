/*
 * Builds a scoped Dagger graph for each Android context that combines the loader bindings with the
 * error-reporting module and exposes the loaded error-reporting providers as a list.
 */
package com.ixtenix.felis.errorreporting.di

import android.content.Context
import com.ixtenix.felis.base.loader.di.LoaderModule
import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.errorreporting.FelisErrorReportingProvider
import dagger.BindsInstance
import dagger.Component

@FelisScope
@Component(modules = [LoaderModule::class, ErrorReportingModule::class])
interface ErrorReportingComponent {
    /**
     * Returns the list bound in ErrorReportingModule, which FelisScope creates once per component
     * instance.
     */
    fun providers(): List<FelisErrorReportingProvider>

    @Component.Factory
    interface ErrorReportingDiComponentFactory {
        fun create(@BindsInstance context: Context): ErrorReportingComponent
    }
}
