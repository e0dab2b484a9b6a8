/*
 * Produces the AdProviderService by resolving a list of AdProviderProxyFactoryLoadable from its
 * provider and passing the whole list to NavidadModule's companion provideAdProviderService. The
 * static method wraps the result in a null check, so a null service fails fast with
 * NullPointerException instead of reaching callers. Each get() resolves the list again, and
 * nothing is held between calls.
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.felis.inventory.navidad.AdProviderProxyFactoryLoadable;
import com.ixtenix.inventory.api.o7.AdProviderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class NavidadModule_Companion_ProvideAdProviderServiceFactory implements Factory<AdProviderService> {
  /**
   * The list arrives as one dependency, not element by element.
   */
  private final Provider<List<AdProviderProxyFactoryLoadable>> externalSdkFactoryListProvider;

  public NavidadModule_Companion_ProvideAdProviderServiceFactory(
      Provider<List<AdProviderProxyFactoryLoadable>> externalSdkFactoryListProvider) {
    this.externalSdkFactoryListProvider = externalSdkFactoryListProvider;
  }

  @Override
  public AdProviderService get() {
    return provideAdProviderService(externalSdkFactoryListProvider.get());
  }

  public static NavidadModule_Companion_ProvideAdProviderServiceFactory create(
      Provider<List<AdProviderProxyFactoryLoadable>> externalSdkFactoryListProvider) {
    return new NavidadModule_Companion_ProvideAdProviderServiceFactory(externalSdkFactoryListProvider);
  }

  public static AdProviderService provideAdProviderService(
      List<AdProviderProxyFactoryLoadable> externalSdkFactoryList) {
    return Preconditions.checkNotNullFromProvides(NavidadModule.Companion.provideAdProviderService(externalSdkFactoryList));
  }
}
