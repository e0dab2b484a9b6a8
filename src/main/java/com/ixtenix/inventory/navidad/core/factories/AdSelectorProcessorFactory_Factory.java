/*
 * Supplies AdSelectorProcessorFactory objects to a Dagger graph. It holds one Provider per
 * dependency and resolves them only when get() is called. The dependencies are ten
 * AdStorageController instances, one per ad result type, then a second ten for the same types in
 * the same order that the names mark as RTB, then one RtbNotificationHandler. create() or the
 * constructor stores the providers, and get() pulls one value from each and hands them to
 * newInstance(), which calls the AdSelectorProcessorFactory constructor. newInstance() can also be
 * called directly with ready-made controllers, skipping the providers entirely.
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

/**
 * As a Dagger Factory this class is itself a Provider, so other factories can take it as one of
 * their own inputs. Its only state is the final provider fields set once in the constructor, and
 * it never caches a built result.
 */
public final class AdSelectorProcessorFactory_Factory implements Factory<AdSelectorProcessorFactory> {
  /**
   * The first ten provider fields hold non-RTB storage, one per result type in this order: default
   * banner, Ttftv banner, Ttftv inline banner, adjustable banner, default interstitial, Ttftv
   * interstitial, default rewarded, default native, Ttftv MREC and default splash.
   */
  private final Provider<AdStorageController<DefaultBannerAdUnitResult>> defaultBannerAdStorageControllerProvider;

  private final Provider<AdStorageController<TtftvBannerAdUnitResult>> ttftvBannerAdStorageControllerProvider;

  private final Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> ttftvInlineBannerAdStorageControllerProvider;

  private final Provider<AdStorageController<AdjustableBannerAdUnitResult>> adjustableBannerAdStorageControllerProvider;

  private final Provider<AdStorageController<DefaultInterstitialAdUnitResult>> defaultInterstitialAdStorageControllerProvider;

  private final Provider<AdStorageController<TtftvInterstitialAdUnitResult>> ttftvInterstitialAdStorageControllerProvider;

  private final Provider<AdStorageController<DefaultRewardedAdUnitResult>> defaultRewardedAdStorageControllerProvider;

  private final Provider<AdStorageController<DefaultNativeAdUnitResult>> defaultNativeAdStorageControllerProvider;

  private final Provider<AdStorageController<TtftvMrecAdUnitResult>> ttftvMrecAdStorageControllerProvider;

  private final Provider<AdStorageController<DefaultSplashAdUnitResult>> defaultSplashAdStorageControllerProvider;

  /**
   * The next ten fields repeat the same result types in the same order for RTB storage. Each one
   * has exactly the same generic type as its non-RTB partner, so the compiler cannot tell a pair
   * apart, and only position keeps the two sets from being swapped.
   */
  private final Provider<AdStorageController<DefaultBannerAdUnitResult>> defaultBannerRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<TtftvBannerAdUnitResult>> ttftvBannerRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> ttftvInlineBannerRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<AdjustableBannerAdUnitResult>> adjustableBannerRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<DefaultInterstitialAdUnitResult>> defaultInterstitialRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<TtftvInterstitialAdUnitResult>> ttftvInterstitialRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<DefaultRewardedAdUnitResult>> defaultRewardedRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<DefaultNativeAdUnitResult>> defaultNativeRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<TtftvMrecAdUnitResult>> ttftvMrecRtbAdStorageControllerProvider;

  private final Provider<AdStorageController<DefaultSplashAdUnitResult>> defaultSplashRtbAdStorageControllerProvider;

  /**
   * This is the only dependency that is not a storage controller and has no non-RTB twin. It is
   * passed last in every argument list in this class, so adding a new dependency after it means
   * updating all four lists in step.
   */
  private final Provider<RtbNotificationHandler> rtbNotificationHandlerProvider;

  /**
   * Stores the 21 providers without calling any of them, so no controller or handler is built
   * until get() runs. No argument is checked, so a null provider only shows up as a
   * NullPointerException at the first get() call. Parameter order must match field order exactly,
   * because pairs such as the default banner and default banner RTB providers share a type and a
   * swap would still compile.
   */
  public AdSelectorProcessorFactory_Factory(
      Provider<AdStorageController<DefaultBannerAdUnitResult>> defaultBannerAdStorageControllerProvider,
      Provider<AdStorageController<TtftvBannerAdUnitResult>> ttftvBannerAdStorageControllerProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> ttftvInlineBannerAdStorageControllerProvider,
      Provider<AdStorageController<AdjustableBannerAdUnitResult>> adjustableBannerAdStorageControllerProvider,
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>> defaultInterstitialAdStorageControllerProvider,
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>> ttftvInterstitialAdStorageControllerProvider,
      Provider<AdStorageController<DefaultRewardedAdUnitResult>> defaultRewardedAdStorageControllerProvider,
      Provider<AdStorageController<DefaultNativeAdUnitResult>> defaultNativeAdStorageControllerProvider,
      Provider<AdStorageController<TtftvMrecAdUnitResult>> ttftvMrecAdStorageControllerProvider,
      Provider<AdStorageController<DefaultSplashAdUnitResult>> defaultSplashAdStorageControllerProvider,
      Provider<AdStorageController<DefaultBannerAdUnitResult>> defaultBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvBannerAdUnitResult>> ttftvBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> ttftvInlineBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<AdjustableBannerAdUnitResult>> adjustableBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>> defaultInterstitialRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>> ttftvInterstitialRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultRewardedAdUnitResult>> defaultRewardedRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultNativeAdUnitResult>> defaultNativeRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvMrecAdUnitResult>> ttftvMrecRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultSplashAdUnitResult>> defaultSplashRtbAdStorageControllerProvider,
      Provider<RtbNotificationHandler> rtbNotificationHandlerProvider) {
    // Each line copies one parameter into the field of the same name. Keeping the lines in
    // parameter order makes a misplaced pairing easy to spot.
    this.defaultBannerAdStorageControllerProvider = defaultBannerAdStorageControllerProvider;
    this.ttftvBannerAdStorageControllerProvider = ttftvBannerAdStorageControllerProvider;
    this.ttftvInlineBannerAdStorageControllerProvider = ttftvInlineBannerAdStorageControllerProvider;
    this.adjustableBannerAdStorageControllerProvider = adjustableBannerAdStorageControllerProvider;
    this.defaultInterstitialAdStorageControllerProvider = defaultInterstitialAdStorageControllerProvider;
    this.ttftvInterstitialAdStorageControllerProvider = ttftvInterstitialAdStorageControllerProvider;
    this.defaultRewardedAdStorageControllerProvider = defaultRewardedAdStorageControllerProvider;
    this.defaultNativeAdStorageControllerProvider = defaultNativeAdStorageControllerProvider;
    this.ttftvMrecAdStorageControllerProvider = ttftvMrecAdStorageControllerProvider;
    this.defaultSplashAdStorageControllerProvider = defaultSplashAdStorageControllerProvider;
    // From here on the RTB providers are assigned. Writing
    // defaultBannerAdStorageControllerProvider into this field instead would compile and quietly
    // route non-RTB storage into the RTB slot.
    this.defaultBannerRtbAdStorageControllerProvider = defaultBannerRtbAdStorageControllerProvider;
    this.ttftvBannerRtbAdStorageControllerProvider = ttftvBannerRtbAdStorageControllerProvider;
    this.ttftvInlineBannerRtbAdStorageControllerProvider = ttftvInlineBannerRtbAdStorageControllerProvider;
    this.adjustableBannerRtbAdStorageControllerProvider = adjustableBannerRtbAdStorageControllerProvider;
    this.defaultInterstitialRtbAdStorageControllerProvider = defaultInterstitialRtbAdStorageControllerProvider;
    this.ttftvInterstitialRtbAdStorageControllerProvider = ttftvInterstitialRtbAdStorageControllerProvider;
    this.defaultRewardedRtbAdStorageControllerProvider = defaultRewardedRtbAdStorageControllerProvider;
    this.defaultNativeRtbAdStorageControllerProvider = defaultNativeRtbAdStorageControllerProvider;
    this.ttftvMrecRtbAdStorageControllerProvider = ttftvMrecRtbAdStorageControllerProvider;
    this.defaultSplashRtbAdStorageControllerProvider = defaultSplashRtbAdStorageControllerProvider;
    // The handler is stored last, matching its last position in get(), create() and newInstance().
    this.rtbNotificationHandlerProvider = rtbNotificationHandlerProvider;
  }

  /**
   * Each call resolves every provider again and returns a new AdSelectorProcessorFactory. Whether
   * two results share the same storage controllers depends on how each provider is bound, not on
   * this class.
   */
  @Override
  public AdSelectorProcessorFactory get() {
    // Java evaluates arguments left to right, so the providers are asked in declaration order,
    // ending with the RTB notification handler. If any provider throws, no
    // AdSelectorProcessorFactory is built and the exception propagates out of get().
    return newInstance(defaultBannerAdStorageControllerProvider.get(), ttftvBannerAdStorageControllerProvider.get(), ttftvInlineBannerAdStorageControllerProvider.get(), adjustableBannerAdStorageControllerProvider.get(), defaultInterstitialAdStorageControllerProvider.get(), ttftvInterstitialAdStorageControllerProvider.get(), defaultRewardedAdStorageControllerProvider.get(), defaultNativeAdStorageControllerProvider.get(), ttftvMrecAdStorageControllerProvider.get(), defaultSplashAdStorageControllerProvider.get(), defaultBannerRtbAdStorageControllerProvider.get(), ttftvBannerRtbAdStorageControllerProvider.get(), ttftvInlineBannerRtbAdStorageControllerProvider.get(), adjustableBannerRtbAdStorageControllerProvider.get(), defaultInterstitialRtbAdStorageControllerProvider.get(), ttftvInterstitialRtbAdStorageControllerProvider.get(), defaultRewardedRtbAdStorageControllerProvider.get(), defaultNativeRtbAdStorageControllerProvider.get(), ttftvMrecRtbAdStorageControllerProvider.get(), defaultSplashRtbAdStorageControllerProvider.get(), rtbNotificationHandlerProvider.get());
  }

  /**
   * Static entry point that returns a new factory wrapping the given providers. It does nothing
   * beyond calling the constructor, so the same ordering rule applies and there are still no null
   * checks.
   */
  public static AdSelectorProcessorFactory_Factory create(
      Provider<AdStorageController<DefaultBannerAdUnitResult>> defaultBannerAdStorageControllerProvider,
      Provider<AdStorageController<TtftvBannerAdUnitResult>> ttftvBannerAdStorageControllerProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> ttftvInlineBannerAdStorageControllerProvider,
      Provider<AdStorageController<AdjustableBannerAdUnitResult>> adjustableBannerAdStorageControllerProvider,
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>> defaultInterstitialAdStorageControllerProvider,
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>> ttftvInterstitialAdStorageControllerProvider,
      Provider<AdStorageController<DefaultRewardedAdUnitResult>> defaultRewardedAdStorageControllerProvider,
      Provider<AdStorageController<DefaultNativeAdUnitResult>> defaultNativeAdStorageControllerProvider,
      Provider<AdStorageController<TtftvMrecAdUnitResult>> ttftvMrecAdStorageControllerProvider,
      Provider<AdStorageController<DefaultSplashAdUnitResult>> defaultSplashAdStorageControllerProvider,
      Provider<AdStorageController<DefaultBannerAdUnitResult>> defaultBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvBannerAdUnitResult>> ttftvBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> ttftvInlineBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<AdjustableBannerAdUnitResult>> adjustableBannerRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>> defaultInterstitialRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>> ttftvInterstitialRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultRewardedAdUnitResult>> defaultRewardedRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultNativeAdUnitResult>> defaultNativeRtbAdStorageControllerProvider,
      Provider<AdStorageController<TtftvMrecAdUnitResult>> ttftvMrecRtbAdStorageControllerProvider,
      Provider<AdStorageController<DefaultSplashAdUnitResult>> defaultSplashRtbAdStorageControllerProvider,
      Provider<RtbNotificationHandler> rtbNotificationHandlerProvider) {
    // Arguments are forwarded in exactly the order received, so create() and the constructor take
    // identical parameter lists and can be used interchangeably.
    return new AdSelectorProcessorFactory_Factory(defaultBannerAdStorageControllerProvider, ttftvBannerAdStorageControllerProvider, ttftvInlineBannerAdStorageControllerProvider, adjustableBannerAdStorageControllerProvider, defaultInterstitialAdStorageControllerProvider, ttftvInterstitialAdStorageControllerProvider, defaultRewardedAdStorageControllerProvider, defaultNativeAdStorageControllerProvider, ttftvMrecAdStorageControllerProvider, defaultSplashAdStorageControllerProvider, defaultBannerRtbAdStorageControllerProvider, ttftvBannerRtbAdStorageControllerProvider, ttftvInlineBannerRtbAdStorageControllerProvider, adjustableBannerRtbAdStorageControllerProvider, defaultInterstitialRtbAdStorageControllerProvider, ttftvInterstitialRtbAdStorageControllerProvider, defaultRewardedRtbAdStorageControllerProvider, defaultNativeRtbAdStorageControllerProvider, ttftvMrecRtbAdStorageControllerProvider, defaultSplashRtbAdStorageControllerProvider, rtbNotificationHandlerProvider);
  }

  /**
   * Builds an AdSelectorProcessorFactory from dependencies that are already resolved, so get() and
   * any caller holding instances rather than providers share one construction path. The 21
   * parameters follow the field order: ten non-RTB controllers, ten RTB controllers for the same
   * result types, then the handler.
   */
  public static AdSelectorProcessorFactory newInstance(
      AdStorageController<DefaultBannerAdUnitResult> defaultBannerAdStorageController,
      AdStorageController<TtftvBannerAdUnitResult> ttftvBannerAdStorageController,
      AdStorageController<TtftvInlineBannerAdUnitResult> ttftvInlineBannerAdStorageController,
      AdStorageController<AdjustableBannerAdUnitResult> adjustableBannerAdStorageController,
      AdStorageController<DefaultInterstitialAdUnitResult> defaultInterstitialAdStorageController,
      AdStorageController<TtftvInterstitialAdUnitResult> ttftvInterstitialAdStorageController,
      AdStorageController<DefaultRewardedAdUnitResult> defaultRewardedAdStorageController,
      AdStorageController<DefaultNativeAdUnitResult> defaultNativeAdStorageController,
      AdStorageController<TtftvMrecAdUnitResult> ttftvMrecAdStorageController,
      AdStorageController<DefaultSplashAdUnitResult> defaultSplashAdStorageController,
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
    // Position alone decides which controller the AdSelectorProcessorFactory constructor receives
    // for each slot. For example, passing the two default splash controllers in reverse order
    // compiles, and the constructor then receives them in swapped positions.
    return new AdSelectorProcessorFactory(defaultBannerAdStorageController, ttftvBannerAdStorageController, ttftvInlineBannerAdStorageController, adjustableBannerAdStorageController, defaultInterstitialAdStorageController, ttftvInterstitialAdStorageController, defaultRewardedAdStorageController, defaultNativeAdStorageController, ttftvMrecAdStorageController, defaultSplashAdStorageController, defaultBannerRtbAdStorageController, ttftvBannerRtbAdStorageController, ttftvInlineBannerRtbAdStorageController, adjustableBannerRtbAdStorageController, defaultInterstitialRtbAdStorageController, ttftvInterstitialRtbAdStorageController, defaultRewardedRtbAdStorageController, defaultNativeRtbAdStorageController, ttftvMrecRtbAdStorageController, defaultSplashRtbAdStorageController, rtbNotificationHandler);
  }
}
