/*
 * Adapts the EnvironmentInfoInternal binding to EnvironmentInfo through the static
 * EnvironmentModule.provideEnvironmentInfo. A component creates the factory with create(). get()
 * resolves the internal provider and passes the value to the static provideEnvironmentInfo, which
 * makes the module call and applies the null check. Sharing of the resulting object depends on the
 * module method and the internal provider.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.core.info.EnvironmentInfoInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory exposing EnvironmentInfo through the static
 * EnvironmentModule.provideEnvironmentInfo, fed by the EnvironmentInfoInternal binding; each get()
 * calls the module again.
 */
public final class EnvironmentModule_ProvideEnvironmentInfoFactory implements Factory<EnvironmentInfo> {
  /**
   * Stored as a provider, so the internal binding is not resolved when the factory is built.
   */
  private final Provider<EnvironmentInfoInternal> internalProvider;

  public EnvironmentModule_ProvideEnvironmentInfoFactory(Provider<EnvironmentInfoInternal> internalProvider) {
    this.internalProvider = internalProvider;
  }

  @Override
  public EnvironmentInfo get() {
    // The internal binding is resolved on every call, so any caching depends on that provider.
    return provideEnvironmentInfo(internalProvider.get());
  }

  public static EnvironmentModule_ProvideEnvironmentInfoFactory create(
      Provider<EnvironmentInfoInternal> internalProvider) {
    return new EnvironmentModule_ProvideEnvironmentInfoFactory(internalProvider);
  }

  public static EnvironmentInfo provideEnvironmentInfo(EnvironmentInfoInternal internal) {
    // checkNotNullFromProvides turns a null module result into an exception instead of an injected
    // null.
    return Preconditions.checkNotNullFromProvides(EnvironmentModule.provideEnvironmentInfo(internal));
  }
}
