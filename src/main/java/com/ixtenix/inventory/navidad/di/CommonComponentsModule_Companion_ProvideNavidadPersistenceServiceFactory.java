/*
 * Creates the NavidadPersistenceService from an Android Context, a JsonParser and a kotlinx
 * CoroutineScope. The three providers are stored at construction and read only in get(), which
 * passes their values to the static provide method. That method forwards them to the Companion
 * object of CommonComponentsModule and throws if the module returns null. Each get() resolves all
 * three again, since no service is held here.
 */
package com.ixtenix.inventory.navidad.di;

import android.content.Context;

import com.ixtenix.inventory.navidad.o7.config.JsonParser;
import com.ixtenix.inventory.navidad.o7.services.NavidadPersistenceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CommonComponentsModule_Companion_ProvideNavidadPersistenceServiceFactory implements Factory<NavidadPersistenceService> {
  /**
   * The value from this provider is passed on as the applicationContext parameter of the provide
   * method.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<JsonParser> jsonParserProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public CommonComponentsModule_Companion_ProvideNavidadPersistenceServiceFactory(
      Provider<Context> applicationContextProvider, Provider<JsonParser> jsonParserProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.jsonParserProvider = jsonParserProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public NavidadPersistenceService get() {
    // Arguments are evaluated left to right, so the context is resolved first, then the parser,
    // then the scope; a failure in one stops the rest.
    return provideNavidadPersistenceService(applicationContextProvider.get(), jsonParserProvider.get(), scopeProvider.get());
  }

  public static CommonComponentsModule_Companion_ProvideNavidadPersistenceServiceFactory create(
      Provider<Context> applicationContextProvider, Provider<JsonParser> jsonParserProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new CommonComponentsModule_Companion_ProvideNavidadPersistenceServiceFactory(applicationContextProvider, jsonParserProvider, scopeProvider);
  }

  public static NavidadPersistenceService provideNavidadPersistenceService(Context applicationContext,
      JsonParser jsonParser, CoroutineScope scope) {
    return Preconditions.checkNotNullFromProvides(CommonComponentsModule.Companion.provideNavidadPersistenceService(applicationContext, jsonParser, scope));
  }
}
