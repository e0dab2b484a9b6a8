/*
 * Supplies the NavidadPersistenceService from an application Context, a JsonParser and a
 * CoroutineScope. get() asks the three providers for values in that order and passes them to the
 * static provideNavidadPersistenceService. That method calls
 * CommonComponentsModule.provideNavidadPersistenceService and rejects a null result. Nothing is
 * cached here, so each get() call reaches the module again.
 */
package com.ixtenix.inventory.navidad.di;

import android.content.Context;

import com.ixtenix.inventory.navidad.o7.config.JsonParser;
import com.ixtenix.inventory.navidad.o7.services.NavidadPersistenceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CommonComponentsModule_ProvideNavidadPersistenceServiceFactory implements Factory<NavidadPersistenceService> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<JsonParser> jsonParserProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public CommonComponentsModule_ProvideNavidadPersistenceServiceFactory(
      Provider<Context> applicationContextProvider, Provider<JsonParser> jsonParserProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.jsonParserProvider = jsonParserProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public NavidadPersistenceService get() {
    // The context provider is queried first and the scope provider last, matching the parameter
    // order of the module method.
    return provideNavidadPersistenceService(applicationContextProvider.get(), jsonParserProvider.get(), scopeProvider.get());
  }

  public static CommonComponentsModule_ProvideNavidadPersistenceServiceFactory create(
      Provider<Context> applicationContextProvider, Provider<JsonParser> jsonParserProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new CommonComponentsModule_ProvideNavidadPersistenceServiceFactory(applicationContextProvider, jsonParserProvider, scopeProvider);
  }

  public static NavidadPersistenceService provideNavidadPersistenceService(Context applicationContext,
      JsonParser jsonParser, CoroutineScope scope) {
    // A null return from the module becomes a NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(CommonComponentsModule.provideNavidadPersistenceService(applicationContext, jsonParser, scope));
  }
}
