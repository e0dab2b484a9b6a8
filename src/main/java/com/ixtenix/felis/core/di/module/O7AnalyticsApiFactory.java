/*
 * Builds an O7AnalyticsApi from a Retrofit instance resolved on each get(). It matches
 * O7AnalyticsApiDefaultFactory in inputs and output type and differs only in which
 * O7AnalyticsModule entry point it calls.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for O7AnalyticsApi, routed through O7AnalyticsModule's Providers companion.
 */
public final class O7AnalyticsApiFactory implements Factory<O7AnalyticsApi> {
    private final Provider<Retrofit> retrofitProvider;

    @Override
    public O7AnalyticsApi get() {
        return provideO7AnalyticsApi(retrofitProvider.get());
    }

    public static O7AnalyticsApi provideO7AnalyticsApi(Retrofit retrofit) {
      // A null from the companion's provideAnalyticsApi makes checkNotNullFromProvides throw a
      // NullPointerException.
      return Preconditions.checkNotNullFromProvides(O7AnalyticsModule.Providers.provideAnalyticsApi(retrofit));
    }

    public static O7AnalyticsApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new O7AnalyticsApiFactory(retrofitProvider);
    }

    public O7AnalyticsApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }
}
