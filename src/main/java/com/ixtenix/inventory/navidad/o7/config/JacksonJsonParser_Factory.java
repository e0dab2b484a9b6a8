/*
 * Dagger Factory for JacksonJsonParser. On each get() it asks the ObjectMapper provider for a
 * mapper and passes it to newInstance, which just calls the injected constructor.
 */
package com.ixtenix.inventory.navidad.o7.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JacksonJsonParser_Factory implements Factory<JacksonJsonParser> {
  private final Provider<ObjectMapper> mapperProvider;

  public JacksonJsonParser_Factory(Provider<ObjectMapper> mapperProvider) {  
    this.mapperProvider = mapperProvider;
  }

  @Override
  public JacksonJsonParser get() {  
    // A new parser is built on every call; whether parsers share one mapper depends on the
    // provider.
    return newInstance(mapperProvider.get());
  }

  public static JacksonJsonParser_Factory create(Provider<ObjectMapper> mapperProvider) {    
    return new JacksonJsonParser_Factory(mapperProvider);
  }

  public static JacksonJsonParser newInstance(ObjectMapper mapper) {
    return new JacksonJsonParser(mapper);
  }
}
