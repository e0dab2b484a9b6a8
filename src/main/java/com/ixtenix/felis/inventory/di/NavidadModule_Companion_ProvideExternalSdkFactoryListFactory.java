/*
 * Builds the list of AdProviderProxyFactoryLoadable by fetching a Loader from its provider and
 * passing it to NavidadModule's companion provideExternalSdkFactoryList, then null-checking the
 * returned list. Its output type matches the input that
 * NavidadModule_Companion_ProvideAdProviderServiceFactory takes. Each get() calls the module
 * method again.
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.inventory.navidad.AdProviderProxyFactoryLoadable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class NavidadModule_Companion_ProvideExternalSdkFactoryListFactory implements Factory<List<AdProviderProxyFactoryLoadable>> {
  private final Provider<Loader> loaderProvider;

  public NavidadModule_Companion_ProvideExternalSdkFactoryListFactory(
      Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public List<AdProviderProxyFactoryLoadable> get() {
    return provideExternalSdkFactoryList(loaderProvider.get());
  }

  public static NavidadModule_Companion_ProvideExternalSdkFactoryListFactory create(
      Provider<Loader> loaderProvider) {
    return new NavidadModule_Companion_ProvideExternalSdkFactoryListFactory(loaderProvider);
  }

  public static List<AdProviderProxyFactoryLoadable> provideExternalSdkFactoryList(
      Loader loader) {
    // Only null is rejected, so an empty list passes through unchanged.
    return Preconditions.checkNotNullFromProvides(NavidadModule.Companion.provideExternalSdkFactoryList(loader));
  }
}
