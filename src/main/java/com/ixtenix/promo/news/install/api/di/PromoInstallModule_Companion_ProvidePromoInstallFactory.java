/*
 * Dagger factory that supplies a PromoInstall. Each get() pulls a Loader from the held provider
 * and passes it to the module's Companion providePromoInstall. The static create and
 * providePromoInstall methods let callers use the same path with or without keeping a factory
 * instance.
 */
package com.ixtenix.promo.news.install.api.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.promo.news.install.api.PromoInstall;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromoInstallModule_Companion_ProvidePromoInstallFactory implements Factory<PromoInstall> {
  private final Provider<Loader> loaderProvider;

  public PromoInstallModule_Companion_ProvidePromoInstallFactory(Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public PromoInstall get() {
    return providePromoInstall(loaderProvider.get());
  }

  public static PromoInstallModule_Companion_ProvidePromoInstallFactory create(
      Provider<Loader> loaderProvider) {
    return new PromoInstallModule_Companion_ProvidePromoInstallFactory(loaderProvider);
  }

  public static PromoInstall providePromoInstall(Loader loader) {
    return PromoInstallModule.Companion.providePromoInstall(loader);
  }
}
