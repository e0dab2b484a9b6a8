/*
 * Sets the banner and mrec fields on a PlaylistFragment that already exists. injectMembers gets
 * one controller from each provider and passes it to the matching static setter, which writes the
 * field directly. Only these two ad fields are touched.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.playlist;

import com.ixtenix.felis.videogallery.jw.ui.ads.BannerAdController;
import com.ixtenix.felis.videogallery.jw.ui.ads.MrecAdController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaylistFragmentMembersInjector implements MembersInjector<PlaylistFragment> {
  private final Provider<BannerAdController> bannerAdProvider;

  private final Provider<MrecAdController> mediumRectangleAdProvider;

  public PlaylistFragmentMembersInjector(Provider<BannerAdController> bannerAdProvider,
      Provider<MrecAdController> mediumRectangleAdProvider) {
    this.bannerAdProvider = bannerAdProvider;
    this.mediumRectangleAdProvider = mediumRectangleAdProvider;
  }

  public static MembersInjector<PlaylistFragment> create(
      Provider<BannerAdController> bannerAdProvider,
      Provider<MrecAdController> mediumRectangleAdProvider) {
    return new PlaylistFragmentMembersInjector(bannerAdProvider, mediumRectangleAdProvider);
  }

  @Override
  public void injectMembers(PlaylistFragment instance) {
    // banner is assigned before mrec, so a failure while providing the mrec controller leaves
    // banner already set.
    injectBannerAd(instance, bannerAdProvider.get());
    injectMediumRectangleAd(instance, mediumRectangleAdProvider.get());
  }

  public static void injectBannerAd(PlaylistFragment instance, BannerAdController bannerAd) {
    instance.banner = bannerAd;
  }

  /**
   * The static setters can also be called on their own to assign a single field without going
   * through the providers.
   */
  public static void injectMediumRectangleAd(PlaylistFragment instance, MrecAdController mediumRectangleAd) {
    instance.mrec = mediumRectangleAd;
  }
}
