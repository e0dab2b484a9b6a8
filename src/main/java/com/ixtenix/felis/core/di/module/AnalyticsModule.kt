/*
 * Wires analytics into the graph: one scoped AnalyticsImpl serves as both TrackerListAnalytics and
 * Analytics, and the tracker list combines a qualified default tracker with implementations found
 * by the Loader. It also includes O7AnalyticsModule.
 */
package com.ixtenix.felis.core.di.module

import com.ixtenix.felis.base.loader.Loader
import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.core.analytics.Analytics
import com.ixtenix.felis.core.analytics.AnalyticsImpl
import com.ixtenix.felis.core.analytics.TrackerListAnalytics
import com.ixtenix.felis.core.analytics.tracker.AnalyticsTracker
import com.ixtenix.felis.core.di.annotation.DefaultAnalyticsTracker
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module(
    includes = [
        O7AnalyticsModule::class
    ]
)
abstract class AnalyticsModule {

    /**
     * Scoped, so every request for TrackerListAnalytics in one component yields the same
     * AnalyticsImpl.
     */
    @Binds
    @FelisScope
    internal abstract fun bindAnalytics(analytics: AnalyticsImpl): TrackerListAnalytics

    @Module
    internal companion object {

        @Provides
        @JvmStatic
        fun provideAnalytics(analyticsInternal: TrackerListAnalytics): Analytics = analyticsInternal

        @Provides
        @JvmStatic
        fun provideAnalyticsTrackers(
            loader: Loader,
            @DefaultAnalyticsTracker defaultAnalyticsTracker: AnalyticsTracker
        ): List<AnalyticsTracker> {
            // A null result is treated as no remote trackers, so with nothing found the list holds
            // only the default tracker; with two found it holds three, the default first.
            val remote = loader.loadImplementationMultiple(AnalyticsTracker::class.java)
            // Default tracker first, followed by the trackers found by the loader
            return listOf(defaultAnalyticsTracker) + (remote ?: emptyList())
        }
    }
}
