/*
 * Assigns the single banner field of a ShowCaseFragment from one provider; injectMembers delegates
 * to the static injectBannerAd, which writes the field directly.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.showcase;

import com.ixtenix.felis.videogallery.jw.ui.ads.BannerAdController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowCaseFragmentMembersInjector implements MembersInjector<ShowCaseFragment> {
  private final Provider<BannerAdController> bannerAdProvider;

  public ShowCaseFragmentMembersInjector(Provider<BannerAdController> bannerAdProvider) {
    this.bannerAdProvider = bannerAdProvider;
  }

  public static MembersInjector<ShowCaseFragment> create(
      Provider<BannerAdController> bannerAdProvider) {
    return new ShowCaseFragmentMembersInjector(bannerAdProvider);
  }

  @Override
  public void injectMembers(ShowCaseFragment instance) {
    // Calling injectMembers again overwrites banner with whatever the provider returns at that
    // time.
    injectBannerAd(instance, bannerAdProvider.get());
  }

  public static void injectBannerAd(ShowCaseFragment instance, BannerAdController bannerAd) {
    instance.banner = bannerAd;
  }
}
