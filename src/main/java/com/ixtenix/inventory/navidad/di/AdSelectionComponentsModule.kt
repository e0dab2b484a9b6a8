/*
 * Supplies the ad selection services. The adapter and selector registries are bound from their
 * Impl classes, and the two factories are built directly in the companion object. All four
 * bindings are unqualified singletons, so every injection point in one component shares the same
 * instance.
 */
package com.ixtenix.inventory.navidad.di

import com.ixtenix.inventory.navidad.core.adapters.AdAdapterRegistry
import com.ixtenix.inventory.navidad.core.adapters.AdAdapterRegistryImpl
import com.ixtenix.inventory.navidad.core.factories.AdAdapterFilterFactory
import com.ixtenix.inventory.navidad.core.factories.StopConditionFactory
import com.ixtenix.inventory.navidad.core.selection.AdSelectorRegistry
import com.ixtenix.inventory.navidad.core.selection.AdSelectorRegistryImpl

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlin.jvm.JvmStatic

@Module
interface AdSelectionComponentsModule {

    /**
     * Dagger must be able to construct AdAdapterRegistryImpl for this binding to resolve.
     */
    @Binds
    @Singleton
    fun provideAdAdapterRegistry(
        adAdapterRegistry: AdAdapterRegistryImpl
    ): AdAdapterRegistry

    @Binds
    @Singleton
    fun provideAdSelectorRegistry(
        adSelectorRegistry: AdSelectorRegistryImpl
    ): AdSelectorRegistry

    @Module
    companion object {

        @Provides
        @Singleton
        @JvmStatic
        fun provideAdAdapterFilterFactory(): AdAdapterFilterFactory {
            return AdAdapterFilterFactory()
        }

        @Provides
        @Singleton
        @JvmStatic
        fun provideStopConditionFactory(): StopConditionFactory {
            return StopConditionFactory()
        }
    }
}
