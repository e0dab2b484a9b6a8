/*
 * Dagger Factory for RealtimeEventsService, the second sink that InternalAnalyticsService forwards
 * ad events to. It stores providers for the networking, persistence and app context services plus
 * a coroutine scope. Each get resolves all four and constructs a new service through newInstance.
 */
package com.ixtenix.inventory.navidad.o7.services;

import com.ixtenix.inventory.api.o7.AppContextService;
import com.ixtenix.inventory.api.o7.NetworkingService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class RealtimeEventsService_Factory implements Factory<RealtimeEventsService> {
  private final Provider<NetworkingService> networkingServiceProvider;

  /**
   * NetworkUpdateService_Factory also depends on NavidadPersistenceService. Whether both services
   * see the same instance is decided by the provider passed in.
   */
  private final Provider<NavidadPersistenceService> persistenceServiceProvider;

  private final Provider<AppContextService> appContextServiceProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public RealtimeEventsService_Factory(Provider<NetworkingService> networkingServiceProvider,
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<AppContextService> appContextServiceProvider, Provider<CoroutineScope> scopeProvider) {
    this.networkingServiceProvider = networkingServiceProvider;
    this.persistenceServiceProvider = persistenceServiceProvider;
    this.appContextServiceProvider = appContextServiceProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RealtimeEventsService get() {
    // Resolution follows constructor order: networking, persistence, app context, then scope. A
    // provider that throws stops construction before the service exists.
    return newInstance(networkingServiceProvider.get(), persistenceServiceProvider.get(), appContextServiceProvider.get(), scopeProvider.get());
  }

  public static RealtimeEventsService_Factory create(
      Provider<NetworkingService> networkingServiceProvider,
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<AppContextService> appContextServiceProvider, Provider<CoroutineScope> scopeProvider) {
    // create defers all resolution to get.
    return new RealtimeEventsService_Factory(networkingServiceProvider, persistenceServiceProvider, appContextServiceProvider, scopeProvider);
  }

  /**
   * Constructs the service directly from ready dependencies, skipping the providers entirely.
   */
  public static RealtimeEventsService newInstance(NetworkingService networkingService,
      NavidadPersistenceService persistenceService, AppContextService appContextService,
      CoroutineScope scope) {
    return new RealtimeEventsService(networkingService, persistenceService, appContextService, scope);
  }
}
