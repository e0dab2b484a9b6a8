/*
 * Builds a TalkingTomAndFriendsTvImpl from a Banner, an Interstitial and a MediumRectangle, each
 * taken from its own Provider. The providers are stored when the factory is made and called only
 * in get, which hands their values to newInstance and on to the constructor in that order.
 */
package com.ixtenix.felis.inventory;

import com.ixtenix.felis.inventory.banner.Banner;
import com.ixtenix.felis.inventory.interstitial.Interstitial;
import com.ixtenix.felis.inventory.mrec.MediumRectangle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalkingTomAndFriendsTvImpl_Factory implements Factory<TalkingTomAndFriendsTvImpl> {
  private final Provider<Banner> bannerProvider;

  private final Provider<Interstitial> interstitialProvider;

  private final Provider<MediumRectangle> mediumRectangleProvider;

  public TalkingTomAndFriendsTvImpl_Factory(Provider<Banner> bannerProvider,
      Provider<Interstitial> interstitialProvider,
      Provider<MediumRectangle> mediumRectangleProvider) {
    this.bannerProvider = bannerProvider;
    this.interstitialProvider = interstitialProvider;
    this.mediumRectangleProvider = mediumRectangleProvider;
  }

  public static TalkingTomAndFriendsTvImpl_Factory create(Provider<Banner> bannerProvider,
      Provider<Interstitial> interstitialProvider,
      Provider<MediumRectangle> mediumRectangleProvider) {
    return new TalkingTomAndFriendsTvImpl_Factory(bannerProvider, interstitialProvider, mediumRectangleProvider);
  }

  /**
   * Lets a caller build the object from values it already has, without going through the
   * providers.
   */
  public static TalkingTomAndFriendsTvImpl newInstance(Banner banner, Interstitial interstitial,
      MediumRectangle mediumRectangle) {
    return new TalkingTomAndFriendsTvImpl(banner, interstitial, mediumRectangle);
  }

  /**
   * Constructs a new object on every call and queries all three providers each time.
   */
  @Override
  public TalkingTomAndFriendsTvImpl get() {
    return newInstance(bannerProvider.get(), interstitialProvider.get(), mediumRectangleProvider.get());
  }
}
