package com.ixtenix.felis.base.loader.di

import com.ixtenix.felis.base.loader.LoaderImpl
import com.ixtenix.felis.base.loader.Loader
import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import dagger.Binds
import dagger.Module

@Module
abstract class LoaderModule {

    /**
     * Binding under FelisScope means every injection of Loader within one component gets the same
     * LoaderImpl instance.
     */
    @Binds
    @FelisScope
    internal abstract fun bindLoader(loader: LoaderImpl): Loader
}
