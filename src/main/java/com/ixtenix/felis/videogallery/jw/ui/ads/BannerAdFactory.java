/*
 * Builds a BannerAdController from a Banner and a Billing, each taken from its own Provider
 * whenever get runs. The static create method builds the factory itself, and newInstance builds
 * the controller straight from dependencies the caller already holds.
 */
package com.ixtenix.felis.videogallery.jw.ui.ads;

import com.ixtenix.felis.billing.api.Billing;
import com.ixtenix.felis.inventory.banner.Banner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BannerAdFactory implements Factory<BannerAdController> {
  private final Provider<Banner> bannerProvider;

  private final Provider<Billing> billingProvider;

  public BannerAdFactory(Provider<Banner> bannerProvider, Provider<Billing> billingProvider) {
    this.bannerProvider = bannerProvider;
    this.billingProvider = billingProvider;
  }

  @Override
  public BannerAdController get() {
    // Every call constructs a new controller; whether the banner and billing objects are shared
    // across controllers depends only on what their providers return.
    return newInstance(bannerProvider.get(), billingProvider.get());
  }

  public static BannerAdFactory create(Provider<Banner> bannerProvider,
      Provider<Billing> billingProvider) {
    return new BannerAdFactory(bannerProvider, billingProvider);
  }

  public static BannerAdController newInstance(Banner banner, Billing billing) {
    return new BannerAdController(banner, billing);
  }
}
