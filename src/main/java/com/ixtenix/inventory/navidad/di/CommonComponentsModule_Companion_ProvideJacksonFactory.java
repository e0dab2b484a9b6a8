/*
 * Supplies the Jackson ObjectMapper by calling provideJackson on the Companion object of
 * CommonComponentsModule and null-checking the result. The factory has no dependencies and is
 * shared through one lazily created instance.
 */
package com.ixtenix.inventory.navidad.di;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonComponentsModule_Companion_ProvideJacksonFactory implements Factory<ObjectMapper> {
  @Override
  public ObjectMapper get() {
    // Each call goes back to the module; no mapper is stored in this class.
    return provideJackson();
  }

  public static CommonComponentsModule_Companion_ProvideJacksonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ObjectMapper provideJackson() {
    return Preconditions.checkNotNullFromProvides(CommonComponentsModule.Companion.provideJackson());
  }

  private static final class InstanceHolder {
    private static final CommonComponentsModule_Companion_ProvideJacksonFactory INSTANCE = new CommonComponentsModule_Companion_ProvideJacksonFactory();
  }
}
