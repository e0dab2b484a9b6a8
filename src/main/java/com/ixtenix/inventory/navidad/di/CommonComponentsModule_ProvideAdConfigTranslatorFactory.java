/*
 * Supplies Dagger with AdConfigTranslator objects. Each get() resolves the persistence service
 * first and then the JSON parser, since Java evaluates arguments left to right. It passes both to
 * the static provide method, which builds a new translator from them. Nothing is cached here, so
 * every get() yields a new translator built from whatever the two providers return at that moment.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.o7.AdConfigTranslator;
import com.ixtenix.inventory.navidad.o7.config.JsonParser;
import com.ixtenix.inventory.navidad.o7.services.NavidadPersistenceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonComponentsModule_ProvideAdConfigTranslatorFactory implements Factory<AdConfigTranslator> {
  /**
   * Read on every get() call; the factory never keeps the resolved service between calls.
   */
  private final Provider<NavidadPersistenceService> persistenceServiceProvider;

  private final Provider<JsonParser> jsonParserProvider;

  public CommonComponentsModule_ProvideAdConfigTranslatorFactory(
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<JsonParser> jsonParserProvider) {
    this.persistenceServiceProvider = persistenceServiceProvider;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public AdConfigTranslator get() {
    // The argument order must match the constructor's parameter order, since both parameters are
    // plain object types in a fixed position.
    return provideAdConfigTranslator(persistenceServiceProvider.get(), jsonParserProvider.get());
  }

  /**
   * Only stores the two providers in a new factory; neither one is resolved until get() runs.
   */
  public static CommonComponentsModule_ProvideAdConfigTranslatorFactory create(
      Provider<NavidadPersistenceService> persistenceServiceProvider,
      Provider<JsonParser> jsonParserProvider) {
    return new CommonComponentsModule_ProvideAdConfigTranslatorFactory(persistenceServiceProvider, jsonParserProvider);
  }

  public static AdConfigTranslator provideAdConfigTranslator(
      NavidadPersistenceService persistenceService, JsonParser jsonParser) {
    // Builds the AdConfigTranslator with its (persistence service, JSON parser) constructor.
    return Preconditions.checkNotNull(new AdConfigTranslator(persistenceService, jsonParser), "Cannot return null from a non-@Nullable @Provides method");
  }
}
