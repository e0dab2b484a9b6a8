/*
 * Builds the AdProviderService by taking the list of AdProviderProxyFactoryLoadable from its
 * provider and handing it to NavidadModule.provideAdProviderService, with the static method adding
 * a null check on the result. Instances come from create, and get repeats the whole chain each
 * time it is called.
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.felis.inventory.navidad.AdProviderProxyFactoryLoadable;
import com.ixtenix.inventory.api.o7.AdProviderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class NavidadModule_ProvideAdProviderServiceFactory implements Factory<AdProviderService> {
  private final Provider<List<AdProviderProxyFactoryLoadable>> externalSdkFactoryListProvider;

  public NavidadModule_ProvideAdProviderServiceFactory(
      Provider<List<AdProviderProxyFactoryLoadable>> externalSdkFactoryListProvider) {
    this.externalSdkFactoryListProvider = externalSdkFactoryListProvider;
  }

  @Override
  public AdProviderService get() {
    // The list is fetched again on every call, so whether the same list comes back depends on how
    // that provider is scoped.
    return provideAdProviderService(externalSdkFactoryListProvider.get());
  }

  public static NavidadModule_ProvideAdProviderServiceFactory create(
      Provider<List<AdProviderProxyFactoryLoadable>> externalSdkFactoryListProvider) {
    return new NavidadModule_ProvideAdProviderServiceFactory(externalSdkFactoryListProvider);
  }

  public static AdProviderService provideAdProviderService(
      List<AdProviderProxyFactoryLoadable> externalSdkFactoryList) {
    return Preconditions.checkNotNullFromProvides(NavidadModule.provideAdProviderService(externalSdkFactoryList));
  }
}
