/*
 * Creates RemoteConfigRepositoryImpl for Dagger from fourteen dependencies. get() fetches eleven
 * of them at call time and wraps the UidProvider, ServiceDiscoveryInternal and Analytics providers
 * with DoubleCheck.lazy. Those three are built only when the repository first asks for them and
 * are then cached for that repository. newInstance forwards everything positionally to the
 * constructor, so each get() builds a new repository.
 */
package com.ixtenix.felis.core.config;

import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.applicationstate.ApplicationState;
import com.ixtenix.felis.core.config.mapping.RemoteConfigMapper;
import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.core.info.uid.UidProvider;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;
import com.ixtenix.felis.core.networking.servicediscovery.ServiceDiscoveryInternal;
import com.ixtenix.felis.core.networking.util.JsonParser;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class RemoteConfigRepositoryImplFactory implements Factory<RemoteConfigRepositoryImpl> {
  private final Provider<ApplicationState> stateProvider;

  /**
   * Supplies the RemoteConfigDownloader, passed to newInstance as download.
   */
  private final Provider<RemoteConfigDownloader> syncProvider;

  /**
   * Supplies the RemoteConfigMetaStorage, passed to newInstance as metaStorage.
   */
  private final Provider<RemoteConfigMetaStorage> sourceProvider;

  private final Provider<RemoteConfigMapper> mapperProvider;

  private final Provider<JsonParser> parserProvider;

  private final Provider<ConnectivityObserver> observerProvider;

  /**
   * Supplies the RemoteConfigCache, passed to newInstance as cache.
   */
  private final Provider<RemoteConfigCache> storageProvider;

  /**
   * Wrapped in a Lazy by get(), unlike most dependencies here.
   */
  private final Provider<UidProvider> uidProvider;

  private final Provider<EnvironmentInfo> infoProvider;

  private final Provider<ServiceDiscoveryInternal> discoveryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Both dispatcher providers share one type, so only position tells them apart: this one becomes
   * ioDispatcher, the thirteenth argument.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Becomes defaultDispatcher, the fourteenth and last argument. Swapping it with the io provider
   * would still compile but would hand the repository the other dispatcher.
   */
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  /**
   * Parameter order matters for the two CoroutineDispatcher providers, which the compiler cannot
   * tell apart by type.
   */
  public RemoteConfigRepositoryImplFactory(Provider<ApplicationState> stateProvider,
      Provider<RemoteConfigDownloader> syncProvider,
      Provider<RemoteConfigMetaStorage> sourceProvider,
      Provider<RemoteConfigMapper> mapperProvider, Provider<JsonParser> parserProvider,
      Provider<ConnectivityObserver> observerProvider,
      Provider<RemoteConfigCache> storageProvider, Provider<UidProvider> uidProvider,
      Provider<EnvironmentInfo> infoProvider, Provider<ServiceDiscoveryInternal> discoveryProvider,
      Provider<Analytics> analyticsProvider, Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.stateProvider = stateProvider;
    this.syncProvider = syncProvider;
    this.sourceProvider = sourceProvider;
    this.mapperProvider = mapperProvider;
    this.parserProvider = parserProvider;
    this.observerProvider = observerProvider;
    this.storageProvider = storageProvider;
    this.uidProvider = uidProvider;
    this.infoProvider = infoProvider;
    this.discoveryProvider = discoveryProvider;
    this.analyticsProvider = analyticsProvider;
    this.scopeProvider = scopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public RemoteConfigRepositoryImpl get() {
    // Eleven providers are resolved immediately in argument order, and any exception aborts
    // construction. The three DoubleCheck.lazy wrappers defer uid, discovery and analytics until
    // the repository calls Lazy.get(), after which each returns its first result.
    return newInstance(stateProvider.get(), syncProvider.get(), sourceProvider.get(), mapperProvider.get(), parserProvider.get(), observerProvider.get(), storageProvider.get(), DoubleCheck.lazy(uidProvider), infoProvider.get(), DoubleCheck.lazy(discoveryProvider), DoubleCheck.lazy(analyticsProvider), scopeProvider.get(), ioDispatcherProvider.get(), defaultDispatcherProvider.get());
  }

  /**
   * Uses the same parameter order as the constructor, including the io dispatcher before the
   * default one.
   */
  public static RemoteConfigRepositoryImplFactory create(Provider<ApplicationState> stateProvider,
      Provider<RemoteConfigDownloader> syncProvider,
      Provider<RemoteConfigMetaStorage> sourceProvider,
      Provider<RemoteConfigMapper> mapperProvider, Provider<JsonParser> parserProvider,
      Provider<ConnectivityObserver> observerProvider,
      Provider<RemoteConfigCache> storageProvider, Provider<UidProvider> uidProvider,
      Provider<EnvironmentInfo> infoProvider, Provider<ServiceDiscoveryInternal> discoveryProvider,
      Provider<Analytics> analyticsProvider, Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new RemoteConfigRepositoryImplFactory(stateProvider, syncProvider, sourceProvider, mapperProvider, parserProvider, observerProvider, storageProvider, uidProvider, infoProvider, discoveryProvider, analyticsProvider, scopeProvider, ioDispatcherProvider, defaultDispatcherProvider);
  }

  /**
   * Argument positions mirror the RemoteConfigRepositoryImpl constructor. The io dispatcher must
   * come before the default one; passing them as (default, io) would type-check yet reverse their
   * roles.
   */
  public static RemoteConfigRepositoryImpl newInstance(ApplicationState state,
      RemoteConfigDownloader download, RemoteConfigMetaStorage metaStorage,
      RemoteConfigMapper mapper, JsonParser parser, ConnectivityObserver observer,
      RemoteConfigCache cache, Lazy<UidProvider> uidProvider, EnvironmentInfo info,
      Lazy<ServiceDiscoveryInternal> discovery, Lazy<Analytics> analytics, CoroutineScope scope,
      CoroutineDispatcher ioDispatcher, CoroutineDispatcher defaultDispatcher) {
    return new RemoteConfigRepositoryImpl(state, download, metaStorage, mapper, parser, observer, cache, uidProvider, info, discovery, analytics, scope, ioDispatcher, defaultDispatcher);
  }
}
