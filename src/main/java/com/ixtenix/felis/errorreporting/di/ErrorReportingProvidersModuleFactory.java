/*
 * Builds the error-reporting provider list by calling ErrorReportingModule's static method with a
 * loader from its provider. ErrorReportingDiComponentImpl uses this factory and caches its result.
 * On its own, each get() reads the loader and calls the module again.
 */
package com.ixtenix.felis.errorreporting.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.errorreporting.FelisErrorReportingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class ErrorReportingProvidersModuleFactory implements Factory<List<FelisErrorReportingProvider>> {
  private final Provider<Loader> loaderProvider;

  public ErrorReportingProvidersModuleFactory(Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public List<FelisErrorReportingProvider> get() {
    // Nothing is kept between calls, so each call yields whatever the module returns at that
    // moment.
    return provideProviders(loaderProvider.get());
  }

  public static ErrorReportingProvidersModuleFactory create(Provider<Loader> loaderProvider) {
    return new ErrorReportingProvidersModuleFactory(loaderProvider);
  }

  public static List<FelisErrorReportingProvider> provideProviders(Loader loader) {
    // A null from the module becomes a NullPointerException here, not a null list.
    return Preconditions.checkNotNullFromProvides(ErrorReportingModule.provideProviders(loader));
  }
}
