/*
 * Fills the three ad fields of an already created PlayerFragment: banner, mrec and playerAds.
 * injectMembers pulls one value from each provider and hands it to a static setter that assigns
 * the field directly. The assignments compile only because those fields are not private and this
 * class shares the fragment's package. Nothing here creates the fragment; it only sets fields on
 * one.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.player;

import com.ixtenix.felis.videogallery.jw.ui.ads.AdFreePlayerConfigurator;
import com.ixtenix.felis.videogallery.jw.ui.ads.BannerAdController;
import com.ixtenix.felis.videogallery.jw.ui.ads.MrecAdController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerFragmentMembersInjector implements MembersInjector<PlayerFragment> {
  private final Provider<BannerAdController> bannerAdProvider;

  private final Provider<MrecAdController> mediumRectangleAdProvider;

  private final Provider<AdFreePlayerConfigurator> billingAdProvider;

  public PlayerFragmentMembersInjector(Provider<BannerAdController> bannerAdProvider,
      Provider<MrecAdController> mediumRectangleAdProvider,
      Provider<AdFreePlayerConfigurator> billingAdProvider) {
    this.bannerAdProvider = bannerAdProvider;
    this.mediumRectangleAdProvider = mediumRectangleAdProvider;
    this.billingAdProvider = billingAdProvider;
  }

  public static MembersInjector<PlayerFragment> create(Provider<BannerAdController> bannerAdProvider,
      Provider<MrecAdController> mediumRectangleAdProvider,
      Provider<AdFreePlayerConfigurator> billingAdProvider) {
    return new PlayerFragmentMembersInjector(bannerAdProvider, mediumRectangleAdProvider, billingAdProvider);
  }

  @Override
  public void injectMembers(PlayerFragment instance) {
    // Fields are set in the order banner, mrec, playerAds; if a later provider throws, the fields
    // assigned before it stay set and the rest keep their previous values.
    injectBannerAd(instance, bannerAdProvider.get());
    injectMediumRectangleAd(instance, mediumRectangleAdProvider.get());
    injectBillingAd(instance, billingAdProvider.get());
  }

  public static void injectBannerAd(PlayerFragment instance, BannerAdController bannerAd) {
    instance.banner = bannerAd;
  }

  public static void injectMediumRectangleAd(PlayerFragment instance, MrecAdController mediumRectangleAd) {
    instance.mrec = mediumRectangleAd;
  }

  public static void injectBillingAd(PlayerFragment instance, AdFreePlayerConfigurator billingAd) {
    // The AdFreePlayerConfigurator supplied as the billing ad ends up in the field named
    // playerAds.
    instance.playerAds = billingAd;
  }
}
