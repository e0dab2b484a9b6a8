/*
 * Dagger factory for FileStorageCache. The cache file is passed as a Lazy, so its provider runs
 * only when the cache first asks for it. The metadata store, coroutine scope and time-to-live are
 * resolved during get().
 */
package com.ixtenix.felis.core.networking.cache;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ExpiringCacheFactory implements Factory<FileStorageCache> {
  private final Provider<File> fileProvider;

  private final Provider<StorageCacheMetadata> fileStoreProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Boxed Long from the graph. It is unboxed to long when passed to newInstance, so a null value
   * throws NullPointerException inside get().
   */
  private final Provider<Long> ttlProvider;

  public ExpiringCacheFactory(Provider<File> fileProvider,
      Provider<StorageCacheMetadata> fileStoreProvider, Provider<CoroutineScope> scopeProvider,
      Provider<Long> ttlProvider) {
    this.fileProvider = fileProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.scopeProvider = scopeProvider;
    this.ttlProvider = ttlProvider;
  }

  @Override
  public FileStorageCache get() {
    // The File provider is not called here; only the wrapper around it is created.
    return newInstance(DoubleCheck.lazy(fileProvider), fileStoreProvider.get(), scopeProvider.get(), ttlProvider.get());
  }

  public static ExpiringCacheFactory create(Provider<File> fileProvider,
      Provider<StorageCacheMetadata> fileStoreProvider, Provider<CoroutineScope> scopeProvider,
      Provider<Long> ttlProvider) {
    return new ExpiringCacheFactory(fileProvider, fileStoreProvider, scopeProvider, ttlProvider);
  }

  public static FileStorageCache newInstance(Lazy<File> fileProvider,
      StorageCacheMetadata fileStoreProvider, CoroutineScope scopeProvider, long ttlProvider) {
    return new FileStorageCache(fileProvider, fileStoreProvider, scopeProvider, ttlProvider);
  }
}
