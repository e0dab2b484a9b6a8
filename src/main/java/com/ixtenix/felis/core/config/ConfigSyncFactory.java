/*
 * Creates RemoteConfigDownloader for Dagger. Only the ConnectivityObserver is fetched when get()
 * runs. The RemoteConfigApi, ServiceDiscoveryInternal, RequestParamsBuilder, PostBodyFactory and
 * Analytics providers are each wrapped with DoubleCheck.lazy, so the downloader receives Lazy
 * handles and those objects are built the first time it asks for them.
 */
package com.ixtenix.felis.core.config;

import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigSyncFactory implements Factory<RemoteConfigDownloader> {
  /**
   * Supplies the RemoteConfigApi, passed to newInstance as bootstrap.
   */
  private final Provider<RemoteConfigApi> bootstrapProvider;

  private final Provider<ServiceDiscoveryInternal> discoveryProvider;

  private final Provider<ConnectivityObserver> observerProvider;

  private final Provider<RequestParamsBuilder> requestProvider;

  /**
   * Supplies the PostBodyFactory, passed to newInstance as persistence.
   */
  private final Provider<PostBodyFactory> persistenceProvider;

  private final Provider<Analytics> analyticsProvider;

  public ConfigSyncFactory(Provider<RemoteConfigApi> bootstrapProvider,
      Provider<ServiceDiscoveryInternal> discoveryProvider,
      Provider<ConnectivityObserver> observerProvider,
      Provider<RequestParamsBuilder> requestProvider,
      Provider<PostBodyFactory> persistenceProvider, Provider<Analytics> analyticsProvider) {
    this.bootstrapProvider = bootstrapProvider;
    this.discoveryProvider = discoveryProvider;
    this.observerProvider = observerProvider;
    this.requestProvider = requestProvider;
    this.persistenceProvider = persistenceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RemoteConfigDownloader get() {
    // DoubleCheck.lazy resolves its provider on the first Lazy.get() and returns the cached value
    // afterwards. The wrappers are created anew here, so caching is per downloader: two get()
    // calls give two downloaders whose Lazy handles each call the RemoteConfigApi provider once on
    // their own.
    return newInstance(DoubleCheck.lazy(bootstrapProvider), DoubleCheck.lazy(discoveryProvider), observerProvider.get(), DoubleCheck.lazy(requestProvider), DoubleCheck.lazy(persistenceProvider), DoubleCheck.lazy(analyticsProvider));
  }

  public static ConfigSyncFactory create(Provider<RemoteConfigApi> bootstrapProvider,
      Provider<ServiceDiscoveryInternal> discoveryProvider,
      Provider<ConnectivityObserver> observerProvider,
      Provider<RequestParamsBuilder> requestProvider,
      Provider<PostBodyFactory> persistenceProvider, Provider<Analytics> analyticsProvider) {
    return new ConfigSyncFactory(bootstrapProvider, discoveryProvider, observerProvider, requestProvider, persistenceProvider, analyticsProvider);
  }

  /**
   * Takes ready-made Lazy handles, so a caller building it directly decides when each dependency
   * gets resolved.
   */
  public static RemoteConfigDownloader newInstance(Lazy<RemoteConfigApi> bootstrap,
      Lazy<ServiceDiscoveryInternal> discovery, ConnectivityObserver observer,
      Lazy<RequestParamsBuilder> request, Lazy<PostBodyFactory> persistence,
      Lazy<Analytics> analytics) {
    return new RemoteConfigDownloader(bootstrap, discovery, observer, request, persistence, analytics);
  }
}
