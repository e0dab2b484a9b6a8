/*
 * Supplies AdSelectorFactory instances to the Dagger dependency graph. It stores eleven
 * javax.inject Providers. Ten of them supply AdStorageController objects, one per ad unit result
 * type across banner, inline banner, adjustable banner, interstitial, rewarded, native, MREC and
 * splash formats, and the last supplies an RtbNotificationHandler. Each get call takes one value
 * from every provider and passes the eleven values, in a fixed order, to newInstance, which calls
 * the AdSelectorFactory constructor. create only wraps a set of providers in a new factory, so no
 * dependency is built until get is called.
 */
package com.ixtenix.inventory.navidad.core.factories;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbNotificationHandler;
import com.ixtenix.inventory.navidad.ads.banners.adjustable.AdjustableBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.defaultad.DefaultBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.ttftv.TtftvBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.banners.ttftvinline.TtftvInlineBannerAdUnitResult;
import com.ixtenix.inventory.navidad.ads.interstitials.defaultad.DefaultInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.ads.interstitials.ttftv.TtftvInterstitialAdUnitResult;
import com.ixtenix.inventory.navidad.ads.mrec.ttftv.TtftvMrecAdUnitResult;
import com.ixtenix.inventory.navidad.ads.natives.defaultad.DefaultNativeAdUnitResult;
import com.ixtenix.inventory.navidad.ads.rewarded.defaultad.DefaultRewardedAdUnitResult;
import com.ixtenix.inventory.navidad.ads.splash.defaultad.DefaultSplashAdUnitResult;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdSelectorFactory_Factory implements Factory<AdSelectorFactory> {
  /**
   * The provider fields are final and set once in the constructor, and only get reads them. Their
   * order matches the parameters of the constructor, create, newInstance and the AdSelectorFactory
   * constructor, so a new dependency must be added at the same position in all of them.
   */
  private final Provider<AdStorageController<DefaultBannerAdUnitResult>>
      defaultBannerRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<TtftvBannerAdUnitResult>>
      ttftvBannerRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<TtftvInlineBannerAdUnitResult>>
      ttftvInlineBannerRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<AdjustableBannerAdUnitResult>>
      adjustableBannerRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<DefaultInterstitialAdUnitResult>>
      defaultInterstitialRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<TtftvInterstitialAdUnitResult>>
      ttftvInterstitialRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<DefaultRewardedAdUnitResult>>
      defaultRewardedRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<DefaultNativeAdUnitResult>>
      defaultNativeRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<TtftvMrecAdUnitResult>>
      ttftvMrecRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<DefaultSplashAdUnitResult>>
      defaultSplashRtbAdStorageControllerProvider;

  /**
   * This is the only provider not typed by AdStorageController, and its value is always passed
   * last.
   */
  private final Provider<RtbNotificationHandler> rtbNotificationHandlerProvider;

  /**
   * Stores the providers without calling them. Values are resolved on each get call, so the scope
   * bound to each Provider decides whether AdSelectorFactory objects share a storage controller or
   * handler.
   */
  public AdSelectorFactory_Factory(
      Provider<AdStorageController<DefaultBannerAdUnitResult>>
          defaultBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvBannerAdUnitResult>>
          ttftvBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>>
          ttftvInlineBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<AdjustableBannerAdUnitResult>>
          adjustableBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>>
          defaultInterstitialRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>>
          ttftvInterstitialRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultRewardedAdUnitResult>>
          defaultRewardedRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultNativeAdUnitResult>>
          defaultNativeRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvMrecAdUnitResult>>
          ttftvMrecRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultSplashAdUnitResult>>
          defaultSplashRtbAdStorageControllerProvider,
      Provider<RtbNotificationHandler> rtbNotificationHandlerProvider) {
    // Each field takes the argument of the same name, and the class has no other state, so these
    // assignments are its full setup.
    this.defaultBannerRtbAdStorageControllerProvider =
        defaultBannerRtbAdStorageControllerProvider;
    this.ttftvBannerRtbAdStorageControllerProvider =
        ttftvBannerRtbAdStorageControllerProvider;
    this.ttftvInlineBannerRtbAdStorageControllerProvider =
        ttftvInlineBannerRtbAdStorageControllerProvider;
    this.adjustableBannerRtbAdStorageControllerProvider =
        adjustableBannerRtbAdStorageControllerProvider;
    this.defaultInterstitialRtbAdStorageControllerProvider =
        defaultInterstitialRtbAdStorageControllerProvider;
    this.ttftvInterstitialRtbAdStorageControllerProvider =
        ttftvInterstitialRtbAdStorageControllerProvider;
    this.defaultRewardedRtbAdStorageControllerProvider =
        defaultRewardedRtbAdStorageControllerProvider;
    this.defaultNativeRtbAdStorageControllerProvider =
        defaultNativeRtbAdStorageControllerProvider;
    this.ttftvMrecRtbAdStorageControllerProvider =
        ttftvMrecRtbAdStorageControllerProvider;
    this.defaultSplashRtbAdStorageControllerProvider =
        defaultSplashRtbAdStorageControllerProvider;
    this.rtbNotificationHandlerProvider = rtbNotificationHandlerProvider;
  }

  /**
   * Builds a new AdSelectorFactory on each call, while the eleven dependencies are new or shared
   * as each Provider decides. Java evaluates the arguments left to right, so the providers are
   * called in declaration order. If one throws, the later ones are not called and no factory is
   * returned.
   */
  @Override
  public AdSelectorFactory get() {
    return newInstance(
        defaultBannerRtbAdStorageControllerProvider.get(),
        ttftvBannerRtbAdStorageControllerProvider.get(),
        ttftvInlineBannerRtbAdStorageControllerProvider.get(),
        adjustableBannerRtbAdStorageControllerProvider.get(),
        defaultInterstitialRtbAdStorageControllerProvider.get(),
        ttftvInterstitialRtbAdStorageControllerProvider.get(),
        defaultRewardedRtbAdStorageControllerProvider.get(),
        defaultNativeRtbAdStorageControllerProvider.get(),
        ttftvMrecRtbAdStorageControllerProvider.get(),
        defaultSplashRtbAdStorageControllerProvider.get(),
        rtbNotificationHandlerProvider.get());
  }

  /**
   * Static entry point that only stores the providers. Nothing is resolved until get is called on
   * the returned factory.
   */
  public static AdSelectorFactory_Factory create(
      Provider<AdStorageController<DefaultBannerAdUnitResult>>
          defaultBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvBannerAdUnitResult>>
          ttftvBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>>
          ttftvInlineBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<AdjustableBannerAdUnitResult>>
          adjustableBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>>
          defaultInterstitialRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>>
          ttftvInterstitialRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultRewardedAdUnitResult>>
          defaultRewardedRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultNativeAdUnitResult>>
          defaultNativeRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvMrecAdUnitResult>>
          ttftvMrecRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultSplashAdUnitResult>>
          defaultSplashRtbAdStorageControllerProvider,
      Provider<RtbNotificationHandler> rtbNotificationHandlerProvider) {
    // Hands over the providers in declaration order without calling any of them.
    return new AdSelectorFactory_Factory(
        defaultBannerRtbAdStorageControllerProvider,
        ttftvBannerRtbAdStorageControllerProvider,
        ttftvInlineBannerRtbAdStorageControllerProvider,
        adjustableBannerRtbAdStorageControllerProvider,
        defaultInterstitialRtbAdStorageControllerProvider,
        ttftvInterstitialRtbAdStorageControllerProvider,
        defaultRewardedRtbAdStorageControllerProvider,
        defaultNativeRtbAdStorageControllerProvider,
        ttftvMrecRtbAdStorageControllerProvider,
        defaultSplashRtbAdStorageControllerProvider,
        rtbNotificationHandlerProvider);
  }

  /**
   * Builds an AdSelectorFactory from values that are already resolved and skips the providers. get
   * delegates here, so both paths share one constructor call. This method checks none of its
   * arguments for null.
   */
  public static AdSelectorFactory newInstance(
      AdStorageController<DefaultBannerAdUnitResult> defaultBannerRtbAdStorageController,
      AdStorageController<TtftvBannerAdUnitResult> ttftvBannerRtbAdStorageController,
      AdStorageController<TtftvInlineBannerAdUnitResult> ttftvInlineBannerRtbAdStorageController,
      AdStorageController<AdjustableBannerAdUnitResult> adjustableBannerRtbAdStorageController,
      AdStorageController<DefaultInterstitialAdUnitResult> defaultInterstitialRtbAdStorageController,
      AdStorageController<TtftvInterstitialAdUnitResult> ttftvInterstitialRtbAdStorageController,
      AdStorageController<DefaultRewardedAdUnitResult> defaultRewardedRtbAdStorageController,
      AdStorageController<DefaultNativeAdUnitResult> defaultNativeRtbAdStorageController,
      AdStorageController<TtftvMrecAdUnitResult> ttftvMrecRtbAdStorageController,
      AdStorageController<DefaultSplashAdUnitResult> defaultSplashRtbAdStorageController,
      RtbNotificationHandler rtbNotificationHandler) {
    // Each argument has a different generic type, so passing two of them in the wrong order fails
    // to compile instead of mixing up controllers.
    return new AdSelectorFactory(
        defaultBannerRtbAdStorageController,
        ttftvBannerRtbAdStorageController,
        ttftvInlineBannerRtbAdStorageController,
        adjustableBannerRtbAdStorageController,
        defaultInterstitialRtbAdStorageController,
        ttftvInterstitialRtbAdStorageController,
        defaultRewardedRtbAdStorageController,
        defaultNativeRtbAdStorageController,
        ttftvMrecRtbAdStorageController,
        defaultSplashRtbAdStorageController,
        rtbNotificationHandler);
  }
}
