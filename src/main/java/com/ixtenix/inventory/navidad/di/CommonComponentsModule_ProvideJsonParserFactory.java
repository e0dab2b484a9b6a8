/*
 * Supplies Dagger with JsonParser objects. get() takes an ObjectMapper from the held provider and
 * wraps it in a new JacksonJsonParser through the static provide method. Each get() resolves the
 * mapper again, so whether several parsers share one mapper depends on how that provider is bound.
 */
package com.ixtenix.inventory.navidad.di;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixtenix.inventory.navidad.o7.config.JacksonJsonParser;
import com.ixtenix.inventory.navidad.o7.config.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonComponentsModule_ProvideJsonParserFactory implements Factory<JsonParser> {
  private final Provider<ObjectMapper> mapperProvider;

  public CommonComponentsModule_ProvideJsonParserFactory(Provider<ObjectMapper> mapperProvider) {
    this.mapperProvider = mapperProvider;
  }

  @Override
  public JsonParser get() {
    return provideJsonParser(mapperProvider.get());
  }

  /**
   * Stores the mapper provider in a new factory without resolving it.
   */
  public static CommonComponentsModule_ProvideJsonParserFactory create(
      Provider<ObjectMapper> mapperProvider) {
    return new CommonComponentsModule_ProvideJsonParserFactory(mapperProvider);
  }

  public static JsonParser provideJsonParser(ObjectMapper mapper) {
    // Builds the JacksonJsonParser that the module binds as JsonParser.
    return Preconditions.checkNotNull(new JacksonJsonParser(mapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
