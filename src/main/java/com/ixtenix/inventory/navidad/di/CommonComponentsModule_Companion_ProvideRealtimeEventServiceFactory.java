/*
 * Builds a RealtimeEventsService from networking, persistence, app-context and coroutine-scope
 * dependencies. get() fetches the four providers in declaration order and passes the results to
 * the static provideRealtimeEventService. That method calls the companion method on
 * CommonComponentsModule and checks the result for null. No Context is requested here. Each get()
 * call repeats the whole path, so this class adds no caching of its own.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.api.o7.AppContextService;
import com.ixtenix.inventory.api.o7.NetworkingService;
import com.ixtenix.inventory.navidad.o7.services.NavidadPersistenceService;
import com.ixtenix.inventory.navidad.o7.services.RealtimeEventsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CommonComponentsModule_Companion_ProvideRealtimeEventServiceFactory implements Factory<RealtimeEventsService> {
  /**
   * Stored unresolved; get() is the only place these providers are asked for values.
   */
  private final Provider<NetworkingService> networkingServiceProvider;

  private final Provider<NavidadPersistenceService> persistenceServiceProvider;

  private final Provider<AppContextService> appContextServiceProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public CommonComponentsModule_Companion_ProvideRealtimeEventServiceFactory(
      Provider<NetworkingService> networkingServiceProvider,
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<AppContextService> appContextServiceProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.networkingServiceProvider = networkingServiceProvider;
    this.persistenceServiceProvider = persistenceServiceProvider;
    this.appContextServiceProvider = appContextServiceProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RealtimeEventsService get() {
    return provideRealtimeEventService(networkingServiceProvider.get(), persistenceServiceProvider.get(), appContextServiceProvider.get(), scopeProvider.get());
  }

  /**
   * Static entry point that wraps the four providers without resolving them; each call creates a
   * new factory object.
   */
  public static CommonComponentsModule_Companion_ProvideRealtimeEventServiceFactory create(
      Provider<NetworkingService> networkingServiceProvider,
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<AppContextService> appContextServiceProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new CommonComponentsModule_Companion_ProvideRealtimeEventServiceFactory(networkingServiceProvider, persistenceServiceProvider, appContextServiceProvider, scopeProvider);
  }

  public static RealtimeEventsService provideRealtimeEventService(
      NetworkingService networkingService, NavidadPersistenceService persistenceService,
      AppContextService appContextService, CoroutineScope scope) {
    // A null return from the module method becomes a NullPointerException here rather than a null
    // service.
    return Preconditions.checkNotNullFromProvides(CommonComponentsModule.Companion.provideRealtimeEventService(networkingService, persistenceService, appContextService, scope));
  }
}
