package com.ixtenix.felis.core.di.module;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AnalyticsStorage.StorageHandle, built from a Context through
 * StorageModuleHolder.
 */
public final class ContextStorageFactory implements Factory<AnalyticsStorage.StorageHandle> {
    private final Provider<Context> contextProvider;

    @Override
    public AnalyticsStorage.StorageHandle get() {
        // The Context is resolved at call time, so the factory can be created before a Context
        // binding is usable.
        return provideStorage(contextProvider.get());
    }

    /**
     * Returned without a non-null check, so a null handle from the holder reaches the caller
     * unchanged.
     */
    public static AnalyticsStorage.StorageHandle provideStorage(Context context) {
      return AnalyticsModule2.StorageModuleHolder.provideAnalyticsDependencies(context);
    }

    public static ContextStorageFactory create(Provider<Context> contextProvider) {
        return new ContextStorageFactory(contextProvider);
    }

    public ContextStorageFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
