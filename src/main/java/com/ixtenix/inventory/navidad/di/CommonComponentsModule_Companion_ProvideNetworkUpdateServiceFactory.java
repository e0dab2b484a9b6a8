/*
 * Supplies a NetworkUpdateService to the dependency graph by collecting five dependencies from
 * providers and handing them to the module's companion method. get() resolves each Provider in
 * turn, then routes through the static provideNetworkUpdateService, which calls
 * CommonComponentsModule.Companion and rejects a null result. The instance keeps no cache, so
 * every get() call fetches fresh values from the providers and invokes the module method again.
 * Any reuse of one service object depends on the providers and the module.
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

public final class CommonComponentsModule_Companion_ProvideNetworkUpdateServiceFactory implements Factory<NetworkUpdateService> {
  /**
   * Held as providers rather than values, so nothing is resolved until get() runs; constructing
   * the factory triggers no dependency work.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<NetworkingService> networkingServiceProvider;

  private final Provider<NavidadPersistenceService> persistenceServiceProvider;

  private final Provider<AppContextService> appContextServiceProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public CommonComponentsModule_Companion_ProvideNetworkUpdateServiceFactory(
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
    // Arguments are evaluated left to right, so the context is fetched first and the scope last;
    // if an earlier provider throws, the later ones are never asked.
    return provideNetworkUpdateService(applicationContextProvider.get(), networkingServiceProvider.get(), persistenceServiceProvider.get(), appContextServiceProvider.get(), scopeProvider.get());
  }

  public static CommonComponentsModule_Companion_ProvideNetworkUpdateServiceFactory create(
      Provider<Context> applicationContextProvider,
      Provider<NetworkingService> networkingServiceProvider,
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<AppContextService> appContextServiceProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new CommonComponentsModule_Companion_ProvideNetworkUpdateServiceFactory(applicationContextProvider, networkingServiceProvider, persistenceServiceProvider, appContextServiceProvider, scopeProvider);
  }

  public static NetworkUpdateService provideNetworkUpdateService(Context applicationContext,
      NetworkingService networkingService, NavidadPersistenceService persistenceService,
      AppContextService appContextService, CoroutineScope scope) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(CommonComponentsModule.Companion.provideNetworkUpdateService(applicationContext, networkingService, persistenceService, appContextService, scope));
  }
}
