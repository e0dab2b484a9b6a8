/*
 * Creates a StorageCache from a File, a StorageCacheMetadata and a CoroutineScope by calling
 * NetworkModule.NetworkProviders.provideStorageCache. Unlike the other two inputs, the File is
 * handed over as a Lazy, so resolving it is left to the code that receives it.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.core.networking.cache.StorageCacheMetadata;
import com.ixtenix.felis.core.networking.cache.StorageCache;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StorageCacheFactory implements Factory<StorageCache> {
    /**
     * This provider is never called directly by get(); it is only reached through the Lazy
     * wrapper.
     */
    private final Provider<File> fileProvider;

    private final Provider<StorageCacheMetadata> cacheStoreProvider;

    private final Provider<CoroutineScope> scopeProvider;

    public StorageCacheFactory(Provider<File> fileProvider,
                               Provider<StorageCacheMetadata> cacheStoreProvider,
                               Provider<CoroutineScope> scopeProvider) {
        this.fileProvider = fileProvider;
        this.cacheStoreProvider = cacheStoreProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public StorageCache get() {
        // DoubleCheck.lazy wraps the file provider so that it is called only when the Lazy's get()
        // is first invoked, after which the value is cached. A new Lazy is made on every get(), so
        // each StorageCache has its own cached file, while the metadata and scope are resolved
        // immediately.
        return provideStorageCache(DoubleCheck.lazy(fileProvider), cacheStoreProvider.get(), scopeProvider.get());
    }

    public static StorageCacheFactory create(Provider<File> fileProvider,
                                             Provider<StorageCacheMetadata> cacheStoreProvider,
                                             Provider<CoroutineScope> scopeProvider) {
        return new StorageCacheFactory(fileProvider, cacheStoreProvider, scopeProvider);
    }

    public static StorageCache provideStorageCache(Lazy<File> file,
                                            StorageCacheMetadata cacheStore,
                                            CoroutineScope scope) {
        // A null StorageCache from the module throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(NetworkModule.NetworkProviders.provideStorageCache(file, cacheStore, scope));
    }
}
