/*
 * Dagger factory for PromoInstall. get() pulls a Loader from the held provider and passes it to
 * the static providePromoInstall, which delegates to PromoInstallModule.providePromoInstall.
 * DaggerPromoInstallComponent makes that same module call directly, with its shared Loader.
 */
package com.ixtenix.promo.news.install.api.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.promo.news.install.api.PromoInstall;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromoInstallModule_ProvidePromoInstallFactory implements Factory<PromoInstall> {
  private final Provider<Loader> loaderProvider;

  public PromoInstallModule_ProvidePromoInstallFactory(Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public PromoInstall get() {
    return providePromoInstall(loaderProvider.get());
  }

  public static PromoInstallModule_ProvidePromoInstallFactory create(
      Provider<Loader> loaderProvider) {
    return new PromoInstallModule_ProvidePromoInstallFactory(loaderProvider);
  }

  public static PromoInstall providePromoInstall(Loader loader) {
    return PromoInstallModule.providePromoInstall(loader);
  }
}
