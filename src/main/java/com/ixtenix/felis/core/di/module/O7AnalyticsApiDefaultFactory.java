/*
 * Turns a Retrofit instance, the type RetrofitFactory builds, into an O7AnalyticsApi. get()
 * fetches a fresh Retrofit from its provider each time and forwards it to provideO7AnalyticsApi,
 * so the result is never cached here.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for O7AnalyticsApi that calls O7AnalyticsModule's static provider rather than
 * its Providers companion.
 */
public final class O7AnalyticsApiDefaultFactory implements Factory<O7AnalyticsApi> {
    /**
     * Holds the Retrofit source. It is queried once per get() and never in the constructor, so
     * creating the factory does not create a Retrofit.
     */
    private final Provider<Retrofit> retrofitProvider;

    @Override
    public O7AnalyticsApi get() {
        return provideO7AnalyticsApi(retrofitProvider.get());
    }

    /**
     * A null from O7AnalyticsModule.provideAnalyticsApi throws a NullPointerException here.
     */
    public static O7AnalyticsApi provideO7AnalyticsApi(Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(O7AnalyticsModule.provideAnalyticsApi(retrofit));
    }

    public static O7AnalyticsApiDefaultFactory create(Provider<Retrofit> retrofitProvider) {
        return new O7AnalyticsApiDefaultFactory(retrofitProvider);
    }

    public O7AnalyticsApiDefaultFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }
}
