/*
 * Supplies a NetworkUpdateService through the static
 * CommonComponentsModule.provideNetworkUpdateService, not through its Companion. It needs an
 * application Context, networking, persistence and app-context services, and a CoroutineScope.
 * get() resolves these five providers in field order and passes them to the static
 * provideNetworkUpdateService, which rejects a null result from the module. No instance is stored,
 * so each get() call runs the module method again.
 */
package com.ixtenix.inventory.navidad.di;

import android.content.Context;

import com.ixtenix.inventory.api.o7.AppContextService;
import com.ixtenix.inventory.api.o7.NetworkingService;
import com.ixtenix.inventory.navidad.o7.services.NavidadPersistenceService;
import com.ixtenix.inventory.navidad.o7.services.NetworkUpdateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CommonComponentsModule_ProvideNetworkUpdateServiceFactory implements Factory<NetworkUpdateService> {
  /**
   * Held as providers, so creating the factory resolves nothing; values are only fetched inside
   * get().
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<NetworkingService> networkingServiceProvider;

  private final Provider<NavidadPersistenceService> persistenceServiceProvider;

  private final Provider<AppContextService> appContextServiceProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public CommonComponentsModule_ProvideNetworkUpdateServiceFactory(
      Provider<Context> applicationContextProvider,
      Provider<NetworkingService> networkingServiceProvider,
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<AppContextService> appContextServiceProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.networkingServiceProvider = networkingServiceProvider;
    this.persistenceServiceProvider = persistenceServiceProvider;
    this.appContextServiceProvider = appContextServiceProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public NetworkUpdateService get() {
    // Arguments are evaluated left to right: the context first and the scope last. A throwing
    // provider stops the remaining ones from being asked.
    return provideNetworkUpdateService(applicationContextProvider.get(), networkingServiceProvider.get(), persistenceServiceProvider.get(), appContextServiceProvider.get(), scopeProvider.get());
  }

  /**
   * Each call wraps the given providers in a new factory; there is no shared instance because the
   * factory carries state.
   */
  public static CommonComponentsModule_ProvideNetworkUpdateServiceFactory create(
      Provider<Context> applicationContextProvider,
      Provider<NetworkingService> networkingServiceProvider,
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<AppContextService> appContextServiceProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new CommonComponentsModule_ProvideNetworkUpdateServiceFactory(applicationContextProvider, networkingServiceProvider, persistenceServiceProvider, appContextServiceProvider, scopeProvider);
  }

  public static NetworkUpdateService provideNetworkUpdateService(Context applicationContext,
      NetworkingService networkingService, NavidadPersistenceService persistenceService,
      AppContextService appContextService, CoroutineScope scope) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CommonComponentsModule.provideNetworkUpdateService(applicationContext, networkingService, persistenceService, appContextService, scope));
  }
}
