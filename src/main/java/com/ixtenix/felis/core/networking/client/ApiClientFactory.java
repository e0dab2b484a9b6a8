/*
 * Dagger factory for CachingHttpClient that combines a JSON parser, an ObjectCache, a StorageCache
 * and a coroutine dispatcher. The fields and parameters use the interface types, so whichever
 * implementations are bound for ObjectCache and StorageCache are passed through unchanged. All
 * four dependencies are resolved eagerly in get(), with no Lazy wrapping.
 */
package com.ixtenix.felis.core.networking.client;

import com.ixtenix.felis.core.networking.cache.ObjectCache;
import com.ixtenix.felis.core.networking.cache.StorageCache;
import com.ixtenix.felis.core.networking.util.JsonParser;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ApiClientFactory implements Factory<CachingHttpClient> {
  private final Provider<JsonParser> jsonParserProvider;

  private final Provider<ObjectCache> cacheStoreProvider;

  private final Provider<StorageCache> storageCacheProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ApiClientFactory(Provider<JsonParser> jsonParserProvider,
      Provider<ObjectCache> cacheStoreProvider, Provider<StorageCache> storageCacheProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.jsonParserProvider = jsonParserProvider;
    this.cacheStoreProvider = cacheStoreProvider;
    this.storageCacheProvider = storageCacheProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CachingHttpClient get() {
    // Each call yields a new CachingHttpClient. Whether the caches inside are shared between
    // clients depends on how their providers are scoped, not on this factory.
    return newInstance(jsonParserProvider.get(), cacheStoreProvider.get(), storageCacheProvider.get(), dispatcherProvider.get());
  }

  public static ApiClientFactory create(Provider<JsonParser> jsonParserProvider,
      Provider<ObjectCache> cacheStoreProvider, Provider<StorageCache> storageCacheProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ApiClientFactory(jsonParserProvider, cacheStoreProvider, storageCacheProvider, dispatcherProvider);
  }

  /**
   * Argument order must stay parser, object cache, storage cache, dispatcher to match the
   * CachingHttpClient constructor.
   */
  public static CachingHttpClient newInstance(JsonParser jsonParserProvider,
      ObjectCache cacheStoreProvider, StorageCache storageCacheProvider,
      CoroutineDispatcher dispatcherProvider) {
    return new CachingHttpClient(jsonParserProvider, cacheStoreProvider, storageCacheProvider, dispatcherProvider);
  }
}
