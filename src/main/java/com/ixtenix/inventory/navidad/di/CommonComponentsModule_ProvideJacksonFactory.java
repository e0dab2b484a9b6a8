/*
 * Supplies a Jackson ObjectMapper built by CommonComponentsModule.provideJackson, throwing
 * NullPointerException on a null result. No dependencies are needed, so create() returns one
 * shared factory, yet each get() asks the module for a mapper again.
 */
package com.ixtenix.inventory.navidad.di;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonComponentsModule_ProvideJacksonFactory implements Factory<ObjectMapper> {
  @Override
  public ObjectMapper get() {
    return provideJackson();
  }

  public static CommonComponentsModule_ProvideJacksonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ObjectMapper provideJackson() {
    return Preconditions.checkNotNullFromProvides(CommonComponentsModule.provideJackson());
  }

  private static final class InstanceHolder {
    private static final CommonComponentsModule_ProvideJacksonFactory INSTANCE = new CommonComponentsModule_ProvideJacksonFactory();
  }
}
