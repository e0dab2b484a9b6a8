/*
 * Dagger Factory for NavidadPersistenceService. It holds providers for the Android context, a
 * JsonParser and a coroutine scope, and each get pulls one value from each provider and constructs
 * a fresh service.
 */
package com.ixtenix.inventory.navidad.o7.services;

import android.content.Context;

import com.ixtenix.inventory.navidad.o7.config.JsonParser;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NavidadPersistenceService_Factory implements Factory<NavidadPersistenceService> {
  private final Provider<Context> contextProvider;

  private final Provider<JsonParser> jsonParserProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public NavidadPersistenceService_Factory(Provider<Context> contextProvider,
      Provider<JsonParser> jsonParserProvider, Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.jsonParserProvider = jsonParserProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public NavidadPersistenceService get() {
    // Providers are queried in constructor parameter order: context, parser, then scope.
    return newInstance(contextProvider.get(), jsonParserProvider.get(), scopeProvider.get());
  }

  /**
   * create only wraps the providers; no dependency is resolved here.
   */
  public static NavidadPersistenceService_Factory create(Provider<Context> contextProvider,
      Provider<JsonParser> jsonParserProvider, Provider<CoroutineScope> scopeProvider) {
    return new NavidadPersistenceService_Factory(contextProvider, jsonParserProvider, scopeProvider);
  }

  /**
   * Calls the constructor directly, for callers that already have all three dependencies.
   */
  public static NavidadPersistenceService newInstance(Context context, JsonParser jsonParser,
      CoroutineScope scope) {
    return new NavidadPersistenceService(context, jsonParser, scope);
  }
}
