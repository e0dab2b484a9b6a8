/*
 * Supplies the error-reporting provider list by asking its Loader provider for a loader and
 * handing it to the nested provider module. Nothing is cached here: each get() reads the loader
 * provider again and asks the module again. Any caching belongs to whoever wraps this factory.
 */
package com.ixtenix.felis.errorreporting.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.errorreporting.FelisErrorReportingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class ErrorReportingProvidersFactory implements Factory<List<FelisErrorReportingProvider>> {
  private final Provider<Loader> loaderProvider;

  public ErrorReportingProvidersFactory(Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public List<FelisErrorReportingProvider> get() {
    // Reads the loader on every call, so the loader provider decides whether it is shared.
    return provideProviders(loaderProvider.get());
  }

  public static ErrorReportingProvidersFactory create(Provider<Loader> loaderProvider) {
    return new ErrorReportingProvidersFactory(loaderProvider);
  }

  // Goes through the module's shared instance rather than its static method.
  public static List<FelisErrorReportingProvider> provideProviders(Loader loader) {
    // Throws NullPointerException if the module returns null, so callers never receive a null
    // list.
    return Preconditions.checkNotNullFromProvides(ErrorReportingModule.ErrorReportingProviderModule.provideProviders(loader));
  }
}
