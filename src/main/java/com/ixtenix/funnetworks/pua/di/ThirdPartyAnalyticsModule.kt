/*
 * Dagger module that provides the tracker list injected into the manager, built by the Loader's
 * loadImplementationMultiple; @JvmStatic exposes the companion provider as a static method.
 */
package com.ixtenix.funnetworks.pua.di

import com.ixtenix.felis.base.loader.Loader
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsTracker

import dagger.Module
import dagger.Provides

import kotlin.jvm.JvmStatic

@Module
abstract class ThirdPartyAnalyticsModule {

    @Module
    companion object {
        @JvmStatic
        @Provides
        fun provideTrackerList(loader: Loader): List<ThirdPartyAnalyticsTracker> =
            loader.loadImplementationMultiple(ThirdPartyAnalyticsTracker::class.java)
    }
}
