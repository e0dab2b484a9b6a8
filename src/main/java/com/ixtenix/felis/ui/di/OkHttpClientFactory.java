/*
 * Supplies an OkHttpClient for Dagger. get takes a Cache from its provider and passes it to
 * ImageLoaderModule.ImageLoaderProviders.provideOkHttpClient, and checkNotNullFromProvides rejects
 * a null client. Nothing is memoized here, so whether clients share a cache depends on the
 * injected cache provider.
 */
package com.ixtenix.felis.ui.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Cache> cacheProvider;

  public OkHttpClientFactory(Provider<Cache> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public static OkHttpClientFactory create(Provider<Cache> cacheProvider) {
    return new OkHttpClientFactory(cacheProvider);
  }

  public static OkHttpClient provideOkHttpClient(Cache cache) {
    return Preconditions.checkNotNullFromProvides(ImageLoaderModule.ImageLoaderProviders.provideOkHttpClient(cache));
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(cacheProvider.get());
  }
}
