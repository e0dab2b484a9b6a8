/*
 * Dagger Factory for NetworkUpdateService. It keeps five providers: the Android context, the
 * networking service, the persistence service, the app context service and a coroutine scope. On
 * each get it resolves all five and passes them to newInstance, which calls the constructor and
 * returns a new service.
 */
package com.ixtenix.inventory.navidad.o7.services;

import android.content.Context;

import com.ixtenix.inventory.api.o7.AppContextService;
import com.ixtenix.inventory.api.o7.NetworkingService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NetworkUpdateService_Factory implements Factory<NetworkUpdateService> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkingService> networkingServiceProvider;

  /**
   * RealtimeEventsService_Factory also depends on NavidadPersistenceService. Whether both services
   * receive one shared instance depends on the provider supplied here.
   */
  private final Provider<NavidadPersistenceService> persistenceServiceProvider;

  private final Provider<AppContextService> appContextServiceProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public NetworkUpdateService_Factory(Provider<Context> contextProvider,
      Provider<NetworkingService> networkingServiceProvider,
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<AppContextService> appContextServiceProvider, Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.networkingServiceProvider = networkingServiceProvider;
    this.persistenceServiceProvider = persistenceServiceProvider;
    this.appContextServiceProvider = appContextServiceProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public NetworkUpdateService get() {
    // All five providers are resolved in parameter order before the constructor runs, so a
    // provider that throws prevents construction entirely.
    return newInstance(contextProvider.get(), networkingServiceProvider.get(), persistenceServiceProvider.get(), appContextServiceProvider.get(), scopeProvider.get());
  }

  /**
   * This static entry point only stores the providers; resolution is deferred to get.
   */
  public static NetworkUpdateService_Factory create(Provider<Context> contextProvider,
      Provider<NetworkingService> networkingServiceProvider,
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<AppContextService> appContextServiceProvider, Provider<CoroutineScope> scopeProvider) {
    return new NetworkUpdateService_Factory(contextProvider, networkingServiceProvider, persistenceServiceProvider, appContextServiceProvider, scopeProvider);
  }

  /**
   * Usable without providers when all five dependencies are already at hand.
   */
  public static NetworkUpdateService newInstance(Context context,
      NetworkingService networkingService, NavidadPersistenceService persistenceService,
      AppContextService appContextService, CoroutineScope scope) {
    return new NetworkUpdateService(context, networkingService, persistenceService, appContextService, scope);
  }
}
