/*
 * Creates RemoteConfigCache for Dagger. get() resolves the StorageCache and
 * RemoteConfigMetaStorage providers at once but wraps EnvironmentInfo and ServiceDiscoveryInternal
 * with DoubleCheck.lazy. The cache therefore receives Lazy handles that build those two on first
 * use and reuse the result.
 */
package com.ixtenix.felis.core.config;

import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.core.networking.cache.StorageCache;
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageConfigFactory implements Factory<RemoteConfigCache> {
  private final Provider<StorageCache> cacheProvider;

  /**
   * Supplies the RemoteConfigMetaStorage, passed to newInstance as source.
   */
  private final Provider<RemoteConfigMetaStorage> sourceProvider;

  private final Provider<EnvironmentInfo> infoProvider;

  private final Provider<ServiceDiscoveryInternal> discoveryProvider;

  public StorageConfigFactory(Provider<StorageCache> cacheProvider,
      Provider<RemoteConfigMetaStorage> sourceProvider, Provider<EnvironmentInfo> infoProvider,
      Provider<ServiceDiscoveryInternal> discoveryProvider) {
    this.cacheProvider = cacheProvider;
    this.sourceProvider = sourceProvider;
    this.infoProvider = infoProvider;
    this.discoveryProvider = discoveryProvider;
  }

  @Override
  public RemoteConfigCache get() {
    // New Lazy wrappers are made on each get(), so the cached EnvironmentInfo and
    // ServiceDiscoveryInternal values are held per RemoteConfigCache instance.
    return newInstance(cacheProvider.get(), sourceProvider.get(), DoubleCheck.lazy(infoProvider), DoubleCheck.lazy(discoveryProvider));
  }

  public static StorageConfigFactory create(Provider<StorageCache> cacheProvider,
      Provider<RemoteConfigMetaStorage> sourceProvider, Provider<EnvironmentInfo> infoProvider,
      Provider<ServiceDiscoveryInternal> discoveryProvider) {
    return new StorageConfigFactory(cacheProvider, sourceProvider, infoProvider, discoveryProvider);
  }

  /**
   * Order must match the RemoteConfigCache constructor: the two eager values first, then the two
   * Lazy handles.
   */
  public static RemoteConfigCache newInstance(StorageCache cache, RemoteConfigMetaStorage source,
      Lazy<EnvironmentInfo> info, Lazy<ServiceDiscoveryInternal> discovery) {
    return new RemoteConfigCache(cache, source, info, discovery);
  }
}
