/*
 * Dagger module that wires up O7 analytics. Retrofit creates the API, the shared FelisDatabase
 * supplies the events DAO, and the tracker and event store are bound to their interfaces. Because
 * those two bindings are in FelisScope, each component keeps one instance of each. To receive this
 * tracker, an injection point must ask for AnalyticsTracker with the DefaultAnalyticsTracker
 * qualifier.
 */
package com.ixtenix.felis.core.di.module

import android.content.Context
import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.core.analytics.tracker.AnalyticsTracker
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsApi
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventStore
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventStoreImpl
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsTracker
import com.ixtenix.felis.core.database.FelisDatabase
import dagger.Binds
import dagger.Module
import dagger.Provides
import com.ixtenix.felis.core.di.LegacyEventsMigration.LegacyEventDatabase
import com.ixtenix.felis.core.di.annotation.DefaultAnalyticsTracker
import retrofit2.Retrofit

@Module
internal abstract class O7AnalyticsModule {

    @Module
    companion object Providers {
        @Provides
        @JvmStatic
        fun provideAnalyticsApi(retrofit: Retrofit): O7AnalyticsApi =
            retrofit.create(O7AnalyticsApi::class.java)

        /**
         * This provider has no scope, so every injection calls analyticsEventsDao() on the
         * database again.
         */
        @Provides
        fun provideEventsDao(database: FelisDatabase): O7AnalyticsEventsDao =
            database.analyticsEventsDao()

        /**
         * Opens the old event database, if it exists, when the graph asks for a LegacyEventDatabase;
         * with no scope it runs on every injection.
         */
        @Provides
        @JvmStatic
        fun provideDependencies(
            context: Context
        ): LegacyEventDatabase? = LegacyEventDatabase.openIfExists(context)
    }

    /**
     * Only requests that carry the DefaultAnalyticsTracker qualifier get this binding. Within one
     * component they all share the same O7AnalyticsTracker.
     */
    @Binds
    @FelisScope
    @DefaultAnalyticsTracker
    abstract fun bindTracker(analyticsTracker: O7AnalyticsTracker): AnalyticsTracker

    @Binds
    @FelisScope
    abstract fun bindRepository(repository: O7AnalyticsEventStoreImpl): O7AnalyticsEventStore
}
