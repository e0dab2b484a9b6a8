/*
 * Supplies an AdSelectorFactory to the Dagger graph from eleven javax.inject providers: ten
 * AdStorageController providers, one per ad unit result type across banners, interstitials,
 * rewarded, native, mrec and splash, plus one RtbNotificationHandler provider. The component
 * obtains this factory through create(), which only stores the providers, so nothing is built
 * until get() runs. get() resolves every provider and passes the values to the static
 * provideAdSelectorFactory. That method calls the AdSelectorFactory constructor directly rather
 * than a module method, and runs the result through Dagger's Preconditions.checkNotNull. Nothing
 * is cached here, so each get() call constructs a new AdSelectorFactory.
 */
package com.ixtenix.inventory.navidad.di;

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
import com.ixtenix.inventory.navidad.core.factories.AdSelectorFactory;
import com.ixtenix.inventory.navidad.core.storage.AdStorageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdSelectionComponentsModule_ProvideAdSelectorFactoryFactory implements Factory<AdSelectorFactory> {
  /**
   * The ten storage fields share the raw type AdStorageController and differ only in their result
   * type argument. Dagger keys bindings by the full generic type, so each field receives the
   * storage bound for its own result class, for example the default banner storage here and the
   * splash storage in the last one.
   */
  private final Provider<AdStorageController<DefaultBannerAdUnitResult>> defaultBannerRtbStorageProvider;

  /**
   * Like the other nine storage providers, this one is called again on every get(). Whether two
   * calls hand back the same storage depends on how that binding is scoped, not on anything in
   * this class.
   */
  private final Provider<AdStorageController<TtftvBannerAdUnitResult>> ttftvBannerRtbStorageProvider;

  private final Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> ttftvInlineBannerRtbStorageProvider;

  private final Provider<AdStorageController<AdjustableBannerAdUnitResult>> adjustableBannerRtbStorageProvider;

  private final Provider<AdStorageController<DefaultInterstitialAdUnitResult>> defaultInterstitialRtbStorageProvider;

  private final Provider<AdStorageController<TtftvInterstitialAdUnitResult>> ttftvInterstitialRtbStorageProvider;

  private final Provider<AdStorageController<DefaultRewardedAdUnitResult>> defaultRewardedRtbStorageProvider;

  private final Provider<AdStorageController<DefaultNativeAdUnitResult>> defaultNativeRtbStorageProvider;

  private final Provider<AdStorageController<TtftvMrecAdUnitResult>> ttftvMrecRtbStorageProvider;

  private final Provider<AdStorageController<DefaultSplashAdUnitResult>> defaultSplashRtbStorageProvider;

  /**
   * The only provider that is not a storage; its value is resolved last in get() and becomes the
   * final argument of the AdSelectorFactory constructor.
   */
  private final Provider<RtbNotificationHandler> rtbNotificationHandlerProvider;

  /**
   * Only stores the providers and calls none of them, so creating this factory builds no storage
   * or handler; those are resolved only when get() is invoked.
   */
  public AdSelectionComponentsModule_ProvideAdSelectorFactoryFactory(
      Provider<AdStorageController<DefaultBannerAdUnitResult>> defaultBannerRtbStorageProvider,
      Provider<AdStorageController<TtftvBannerAdUnitResult>> ttftvBannerRtbStorageProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> ttftvInlineBannerRtbStorageProvider,
      Provider<AdStorageController<AdjustableBannerAdUnitResult>> adjustableBannerRtbStorageProvider,
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>> defaultInterstitialRtbStorageProvider,
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>> ttftvInterstitialRtbStorageProvider,
      Provider<AdStorageController<DefaultRewardedAdUnitResult>> defaultRewardedRtbStorageProvider,
      Provider<AdStorageController<DefaultNativeAdUnitResult>> defaultNativeRtbStorageProvider,
      Provider<AdStorageController<TtftvMrecAdUnitResult>> ttftvMrecRtbStorageProvider,
      Provider<AdStorageController<DefaultSplashAdUnitResult>> defaultSplashRtbStorageProvider,
      Provider<RtbNotificationHandler> rtbNotificationHandlerProvider) {
    this.defaultBannerRtbStorageProvider = defaultBannerRtbStorageProvider;
    this.ttftvBannerRtbStorageProvider = ttftvBannerRtbStorageProvider;
    this.ttftvInlineBannerRtbStorageProvider = ttftvInlineBannerRtbStorageProvider;
    this.adjustableBannerRtbStorageProvider = adjustableBannerRtbStorageProvider;
    this.defaultInterstitialRtbStorageProvider = defaultInterstitialRtbStorageProvider;
    this.ttftvInterstitialRtbStorageProvider = ttftvInterstitialRtbStorageProvider;
    this.defaultRewardedRtbStorageProvider = defaultRewardedRtbStorageProvider;
    this.defaultNativeRtbStorageProvider = defaultNativeRtbStorageProvider;
    this.ttftvMrecRtbStorageProvider = ttftvMrecRtbStorageProvider;
    this.defaultSplashRtbStorageProvider = defaultSplashRtbStorageProvider;
    this.rtbNotificationHandlerProvider = rtbNotificationHandlerProvider;
  }

  /**
   * Java evaluates the arguments left to right. If a provider throws, the exception leaves get()
   * at once and no AdSelectorFactory is built. The providers after it in the list are never
   * called: a failure in the default interstitial storage provider, for example, means the ttftv
   * interstitial, rewarded, native, mrec, splash and handler providers are skipped.
   */
  @Override
  public AdSelectorFactory get() {
    // Each provider is resolved here, on every get(), in parameter order. The ten storage
    // controllers are distinct generic types, so swapping two arguments of the same shape would
    // not compile, but the order must still match the constructor exactly.
    return provideAdSelectorFactory(defaultBannerRtbStorageProvider.get(), ttftvBannerRtbStorageProvider.get(), ttftvInlineBannerRtbStorageProvider.get(), adjustableBannerRtbStorageProvider.get(), defaultInterstitialRtbStorageProvider.get(), ttftvInterstitialRtbStorageProvider.get(), defaultRewardedRtbStorageProvider.get(), defaultNativeRtbStorageProvider.get(), ttftvMrecRtbStorageProvider.get(), defaultSplashRtbStorageProvider.get(), rtbNotificationHandlerProvider.get());
  }

  /**
   * Static entry point the component uses to obtain this factory. It forwards the eleven providers
   * unchanged and in the same order to the constructor, so it resolves nothing and adds no null
   * checks of its own.
   */
  public static AdSelectionComponentsModule_ProvideAdSelectorFactoryFactory create(
      Provider<AdStorageController<DefaultBannerAdUnitResult>> defaultBannerRtbStorageProvider,
      Provider<AdStorageController<TtftvBannerAdUnitResult>> ttftvBannerRtbStorageProvider,
      Provider<AdStorageController<TtftvInlineBannerAdUnitResult>> ttftvInlineBannerRtbStorageProvider,
      Provider<AdStorageController<AdjustableBannerAdUnitResult>> adjustableBannerRtbStorageProvider,
      Provider<AdStorageController<DefaultInterstitialAdUnitResult>> defaultInterstitialRtbStorageProvider,
      Provider<AdStorageController<TtftvInterstitialAdUnitResult>> ttftvInterstitialRtbStorageProvider,
      Provider<AdStorageController<DefaultRewardedAdUnitResult>> defaultRewardedRtbStorageProvider,
      Provider<AdStorageController<DefaultNativeAdUnitResult>> defaultNativeRtbStorageProvider,
      Provider<AdStorageController<TtftvMrecAdUnitResult>> ttftvMrecRtbStorageProvider,
      Provider<AdStorageController<DefaultSplashAdUnitResult>> defaultSplashRtbStorageProvider,
      Provider<RtbNotificationHandler> rtbNotificationHandlerProvider) {
    // Each create() call returns a new wrapper, but a wrapper holds no state beyond the providers,
    // so two wrappers over the same providers build equivalent factories.
    return new AdSelectionComponentsModule_ProvideAdSelectorFactoryFactory(defaultBannerRtbStorageProvider, ttftvBannerRtbStorageProvider, ttftvInlineBannerRtbStorageProvider, adjustableBannerRtbStorageProvider, defaultInterstitialRtbStorageProvider, ttftvInterstitialRtbStorageProvider, defaultRewardedRtbStorageProvider, defaultNativeRtbStorageProvider, ttftvMrecRtbStorageProvider, defaultSplashRtbStorageProvider, rtbNotificationHandlerProvider);
  }

  /**
   * Static entry point so the component can build the AdSelectorFactory without a factory
   * instance.
   */
  public static AdSelectorFactory provideAdSelectorFactory(
      AdStorageController<DefaultBannerAdUnitResult> defaultBannerRtbStorage,
      AdStorageController<TtftvBannerAdUnitResult> ttftvBannerRtbStorage,
      AdStorageController<TtftvInlineBannerAdUnitResult> ttftvInlineBannerRtbStorage,
      AdStorageController<AdjustableBannerAdUnitResult> adjustableBannerRtbStorage,
      AdStorageController<DefaultInterstitialAdUnitResult> defaultInterstitialRtbStorage,
      AdStorageController<TtftvInterstitialAdUnitResult> ttftvInterstitialRtbStorage,
      AdStorageController<DefaultRewardedAdUnitResult> defaultRewardedRtbStorage,
      AdStorageController<DefaultNativeAdUnitResult> defaultNativeRtbStorage,
      AdStorageController<TtftvMrecAdUnitResult> ttftvMrecRtbStorage,
      AdStorageController<DefaultSplashAdUnitResult> defaultSplashRtbStorage,
      RtbNotificationHandler rtbNotificationHandler) {
    // Builds the AdSelectorFactory with its constructor, which takes these storages in this order.
    return Preconditions.checkNotNull(new AdSelectorFactory(defaultBannerRtbStorage, ttftvBannerRtbStorage, ttftvInlineBannerRtbStorage, adjustableBannerRtbStorage, defaultInterstitialRtbStorage, ttftvInterstitialRtbStorage, defaultRewardedRtbStorage, defaultNativeRtbStorage, ttftvMrecRtbStorage, defaultSplashRtbStorage, rtbNotificationHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
