package com.ixtenix.felis.core.di.module;

import android.content.Context;

import com.ixtenix.felis.core.di.LegacyEventsMigration.LegacyEventDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LegacyEventDatabase that calls O7AnalyticsModule's static provider rather
 * than its Providers companion.
 */
public final class ContextStorageAltFactory implements Factory<LegacyEventDatabase> {
    private final Provider<Context> contextProvider;

    @Override
    public LegacyEventDatabase get() {
        // The Context is fetched on every get(), and a new handle request is made each time.
        return provideStorage(contextProvider.get());
    }

    /**
     * No non-null check is applied, so a null handle from O7AnalyticsModule is passed straight to
     * the caller.
     */
    public static LegacyEventDatabase provideStorage(Context context) {
      return O7AnalyticsModule.provideDependencies(context);
    }

    public static ContextStorageAltFactory create(Provider<Context> contextProvider) {
        return new ContextStorageAltFactory(contextProvider);
    }

    public ContextStorageAltFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
