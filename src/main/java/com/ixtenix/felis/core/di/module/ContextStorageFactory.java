/*
 * Resolves a Context on each get() call and passes it to the static provideStorage, whose result
 * is returned as is.
 */
package com.ixtenix.felis.core.di.module;

import android.content.Context;

import com.ixtenix.felis.core.di.LegacyEventsMigration.LegacyEventDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LegacyEventDatabase, built from a Context through O7AnalyticsModule's
 * Providers companion.
 */
public final class ContextStorageFactory implements Factory<LegacyEventDatabase> {
    private final Provider<Context> contextProvider;

    @Override
    public LegacyEventDatabase get() {
        return provideStorage(contextProvider.get());
    }

    public static LegacyEventDatabase provideStorage(Context context) {
      // No non-null check wraps this call, so whatever the Providers companion returns, null
      // included, reaches the caller. O7AnalyticsApiFactory and O7AnalyticsEventsDaoFactory, by
      // contrast, check their results.
      return O7AnalyticsModule.Providers.provideDependencies(context);
    }

    public static ContextStorageFactory create(Provider<Context> contextProvider) {
        return new ContextStorageFactory(contextProvider);
    }

    public ContextStorageFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
