/*
 * Obtains the O7AnalyticsEventsDao from a FelisDatabase through
 * O7AnalyticsModule.Providers.provideEventsDao. get() resolves the database on each call before
 * asking the module for the dao.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao;
import com.ixtenix.felis.core.database.FelisDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class O7AnalyticsEventsDaoFactory implements Factory<O7AnalyticsEventsDao> {
    private final Provider<FelisDatabase> databaseProvider;

    @Override
    public O7AnalyticsEventsDao get() {
        return provideEventsDao(databaseProvider.get());
    }

    public static O7AnalyticsEventsDao provideEventsDao(FelisDatabase database) {
      // Throws a NullPointerException if the module yields null, rather than returning it.
      return Preconditions.checkNotNullFromProvides(O7AnalyticsModule.Providers.provideEventsDao(database));
    }

    public static O7AnalyticsEventsDaoFactory create(Provider<FelisDatabase> databaseProvider) {
        return new O7AnalyticsEventsDaoFactory(databaseProvider);
    }

    public O7AnalyticsEventsDaoFactory(Provider<FelisDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }
}
