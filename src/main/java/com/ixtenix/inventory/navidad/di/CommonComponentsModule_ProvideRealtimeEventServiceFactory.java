/*
 * Supplies a RealtimeEventsService via the static
 * CommonComponentsModule.provideRealtimeEventService, taking networking, persistence, app-context
 * and coroutine-scope dependencies. get() fetches the four providers in field order and hands the
 * values to the static provideRealtimeEventService, which rejects a null result. The factory
 * stores providers only, so every get() call produces whatever the module method returns at that
 * moment.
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

public final class CommonComponentsModule_ProvideRealtimeEventServiceFactory implements Factory<RealtimeEventsService> {
  /**
   * Kept unresolved until get(); constructing the factory performs no lookups.
   */
  private final Provider<NetworkingService> networkingServiceProvider;

  private final Provider<NavidadPersistenceService> persistenceServiceProvider;

  private final Provider<AppContextService> appContextServiceProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public CommonComponentsModule_ProvideRealtimeEventServiceFactory(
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
    // Networking is fetched first and the scope last; an exception from one provider leaves the
    // later ones unasked.
    return provideRealtimeEventService(networkingServiceProvider.get(), persistenceServiceProvider.get(), appContextServiceProvider.get(), scopeProvider.get());
  }

  /**
   * Returns a new factory on each call because it holds the four providers.
   */
  public static CommonComponentsModule_ProvideRealtimeEventServiceFactory create(
      Provider<NetworkingService> networkingServiceProvider,
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<AppContextService> appContextServiceProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new CommonComponentsModule_ProvideRealtimeEventServiceFactory(networkingServiceProvider, persistenceServiceProvider, appContextServiceProvider, scopeProvider);
  }

  public static RealtimeEventsService provideRealtimeEventService(
      NetworkingService networkingService, NavidadPersistenceService persistenceService,
      AppContextService appContextService, CoroutineScope scope) {
    // A null from the module method surfaces as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CommonComponentsModule.provideRealtimeEventService(networkingService, persistenceService, appContextService, scope));
  }
}
