/*
 * Supplies the list of AdProviderProxyFactoryLoadable, the same type the AdProviderService factory
 * consumes, by passing a Loader from its provider to NavidadModule.provideExternalSdkFactoryList.
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.inventory.navidad.AdProviderProxyFactoryLoadable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class NavidadModule_ProvideExternalSdkFactoryListFactory implements Factory<List<AdProviderProxyFactoryLoadable>> {
  private final Provider<Loader> loaderProvider;

  public NavidadModule_ProvideExternalSdkFactoryListFactory(Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public List<AdProviderProxyFactoryLoadable> get() {
    // Each get calls the module method again with the Loader its provider currently returns.
    return provideExternalSdkFactoryList(loaderProvider.get());
  }

  public static NavidadModule_ProvideExternalSdkFactoryListFactory create(
      Provider<Loader> loaderProvider) {
    return new NavidadModule_ProvideExternalSdkFactoryListFactory(loaderProvider);
  }

  public static List<AdProviderProxyFactoryLoadable> provideExternalSdkFactoryList(
      Loader loader) {
    // checkNotNullFromProvides turns a null list into a NullPointerException, while an empty list
    // is not null and passes through unchanged.
    return Preconditions.checkNotNullFromProvides(NavidadModule.provideExternalSdkFactoryList(loader));
  }
}
