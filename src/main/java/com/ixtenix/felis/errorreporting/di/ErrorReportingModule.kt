/*
 * Supplies error-reporting providers to the component by asking the loader for every
 * implementation of the provider interface.
 */
package com.ixtenix.felis.errorreporting.di

import com.ixtenix.felis.base.loader.Loader
import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.errorreporting.FelisErrorReportingProvider
import dagger.Provides
import dagger.Module

@Module
interface ErrorReportingModule {
    @Module
    companion object ErrorReportingProviderModule {
        @FelisScope
        @Provides
        @JvmStatic
        fun provideProviders(loader: Loader): List<FelisErrorReportingProvider> {
            return loader.loadImplementationMultiple(FelisErrorReportingProvider::class.java)
        }
    }
}
