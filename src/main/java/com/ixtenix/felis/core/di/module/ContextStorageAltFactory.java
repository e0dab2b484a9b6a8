package com.ixtenix.felis.core.di.module;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AnalyticsStorage.StorageHandle that calls AnalyticsModule2 directly rather
 * than its StorageModuleHolder.
 */
public final class ContextStorageAltFactory implements Factory<AnalyticsStorage.StorageHandle> {
    private final Provider<Context> contextProvider;

    @Override
    public AnalyticsStorage.StorageHandle get() {
        // The Context is fetched on every get(), and a new handle request is made each time.
        return provideStorage(contextProvider.get());
    }

    /**
     * No non-null check is applied, so a null handle from AnalyticsModule2 is passed straight to
     * the caller.
     */
    public static AnalyticsStorage.StorageHandle provideStorage(Context context) {
      return AnalyticsModule2.provideAnalyticsDependencies(context);
    }

    public static ContextStorageAltFactory create(Provider<Context> contextProvider) {
        return new ContextStorageAltFactory(contextProvider);
    }

    public ContextStorageAltFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
