package com.ixtenix.sabretooth.di

import com.ixtenix.felis.core.FelisCore
import com.ixtenix.felis.core.info.EnvironmentInfo
import dagger.Module
import dagger.Provides

@Module
class SabretoothApplicationModule {

    /**
     * Not scoped, so every injection calls FelisCore.environmentInfo again.
     */
    @Provides
    internal fun provideEnvironmentInfo(): EnvironmentInfo = FelisCore.environmentInfo
}
