/*
 * Dagger factory that builds an AdConfigTranslator from two providers, asking each provider for a
 * value on every get() call.
 */
package com.ixtenix.inventory.navidad.o7;

import com.ixtenix.inventory.navidad.o7.config.JsonParser;
import com.ixtenix.inventory.navidad.o7.services.NavidadPersistenceService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdConfigTranslator_Factory implements Factory<AdConfigTranslator> {
  private final Provider<NavidadPersistenceService> persistenceServiceProvider;

  private final Provider<JsonParser> jsonParserProvider;

  public AdConfigTranslator_Factory(Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<JsonParser> jsonParserProvider) {
    this.persistenceServiceProvider = persistenceServiceProvider;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public AdConfigTranslator get() {
    // Each call constructs a new translator, fetching the persistence service first and the parser
    // second.
    return newInstance(persistenceServiceProvider.get(), jsonParserProvider.get());
  }

  public static AdConfigTranslator_Factory create(
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<JsonParser> jsonParserProvider) {
    return new AdConfigTranslator_Factory(persistenceServiceProvider, jsonParserProvider);
  }

  // Lets callers build the translator from values they already hold, bypassing the providers.
  public static AdConfigTranslator newInstance(NavidadPersistenceService persistenceService,
      JsonParser jsonParser) {
    return new AdConfigTranslator(persistenceService, jsonParser);
  }
}
