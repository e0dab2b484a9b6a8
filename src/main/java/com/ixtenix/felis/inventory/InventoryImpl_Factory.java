/*
 * Builds an InventoryImpl from eleven dependencies, each supplied by a javax.inject Provider.
 * These are the banner, adjustable banner, interstitial, rewarded and native ad components, the
 * Inventory.TalkingTomAndFriendsTv object, O7Ads, the ad provider service, and the activity,
 * lifecycle and config. The providers are stored at construction and only called when get runs,
 * which passes one value from each into newInstance and so into the InventoryImpl constructor.
 * newInstance can also be called directly with values already in hand, skipping the providers.
 */
package com.ixtenix.felis.inventory;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.inventory.banner.AdjustableBanner;
import com.ixtenix.felis.inventory.banner.Banner;
import com.ixtenix.felis.inventory.interstitial.Interstitial;
import com.ixtenix.felis.inventory.nat.NativeInventory;
import com.ixtenix.felis.inventory.rewarded.Rewarded;
import com.ixtenix.inventory.api.O7Ads;
import com.ixtenix.inventory.api.o7.AdProviderService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryImpl_Factory implements Factory<InventoryImpl> {
  private final Provider<Banner> bannerProvider;

  private final Provider<AdjustableBanner> adjustableBannerProvider;

  private final Provider<Interstitial> interstitialProvider;

  private final Provider<Rewarded> rewardedProvider;

  private final Provider<NativeInventory> nativeInventoryProvider;

  /**
   * Typed with the nested Inventory.TalkingTomAndFriendsTv type rather than the
   * TalkingTomAndFriendsTvImpl class, so whatever supplies that type through this provider is what
   * InventoryImpl receives.
   */
  private final Provider<Inventory.TalkingTomAndFriendsTv> talkingTomAndFriendsTvProvider;

  private final Provider<O7Ads> o7AdsProvider;

  private final Provider<AdProviderService> adProviderServiceProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<Lifecycle> lifecycleProvider;

  private final Provider<Config> configProvider;

  /**
   * Only stores the providers and calls none of them. A dependency that cannot be built yet
   * therefore does not fail until get.
   */
  public InventoryImpl_Factory(Provider<Banner> bannerProvider,
      Provider<AdjustableBanner> adjustableBannerProvider,
      Provider<Interstitial> interstitialProvider, Provider<Rewarded> rewardedProvider,
      Provider<NativeInventory> nativeInventoryProvider,
      Provider<Inventory.TalkingTomAndFriendsTv> talkingTomAndFriendsTvProvider,
      Provider<O7Ads> o7AdsProvider, Provider<AdProviderService> adProviderServiceProvider,
      Provider<Activity> activityProvider, Provider<Lifecycle> lifecycleProvider,
      Provider<Config> configProvider) {
    this.bannerProvider = bannerProvider;
    this.adjustableBannerProvider = adjustableBannerProvider;
    this.interstitialProvider = interstitialProvider;
    this.rewardedProvider = rewardedProvider;
    this.nativeInventoryProvider = nativeInventoryProvider;
    this.talkingTomAndFriendsTvProvider = talkingTomAndFriendsTvProvider;
    this.o7AdsProvider = o7AdsProvider;
    this.adProviderServiceProvider = adProviderServiceProvider;
    this.activityProvider = activityProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.configProvider = configProvider;
  }

  /**
   * Static equivalent of the constructor, taking the providers in the identical order.
   */
  public static InventoryImpl_Factory create(Provider<Banner> bannerProvider,
      Provider<AdjustableBanner> adjustableBannerProvider,
      Provider<Interstitial> interstitialProvider, Provider<Rewarded> rewardedProvider,
      Provider<NativeInventory> nativeInventoryProvider,
      Provider<Inventory.TalkingTomAndFriendsTv> talkingTomAndFriendsTvProvider,
      Provider<O7Ads> o7AdsProvider, Provider<AdProviderService> adProviderServiceProvider,
      Provider<Activity> activityProvider, Provider<Lifecycle> lifecycleProvider,
      Provider<Config> configProvider) {
    return new InventoryImpl_Factory(bannerProvider, adjustableBannerProvider, interstitialProvider, rewardedProvider, nativeInventoryProvider, talkingTomAndFriendsTvProvider, o7AdsProvider, adProviderServiceProvider, activityProvider, lifecycleProvider, configProvider);
  }

  /**
   * Passes its arguments straight through to the InventoryImpl constructor in the same order, with
   * no checks. Null values reach that constructor unchanged.
   */
  public static InventoryImpl newInstance(Banner banner, AdjustableBanner adjustableBanner,
      Interstitial interstitial, Rewarded rewarded, NativeInventory nativeInventory,
      Inventory.TalkingTomAndFriendsTv talkingTomAndFriendsTv, O7Ads o7Ads,
      AdProviderService adProviderService, Activity activity, Lifecycle lifecycle, Config config) {
    return new InventoryImpl(banner, adjustableBanner, interstitial, rewarded, nativeInventory, talkingTomAndFriendsTv, o7Ads, adProviderService, activity, lifecycle, config);
  }

  /**
   * Builds a new InventoryImpl on every call, querying the providers left to right. If a later
   * provider throws, the earlier ones have already been resolved and no object is returned.
   */
  @Override
  public InventoryImpl get() {
    return newInstance(bannerProvider.get(), adjustableBannerProvider.get(), interstitialProvider.get(), rewardedProvider.get(), nativeInventoryProvider.get(), talkingTomAndFriendsTvProvider.get(), o7AdsProvider.get(), adProviderServiceProvider.get(), activityProvider.get(), lifecycleProvider.get(), configProvider.get());
  }
}
