/*
 * Builds the set of FullScreenInventoryInternal objects from two Interstitial providers, a
 * Rewarded provider and an O7Ads provider, handing all four resolved values to the companion
 * object's provideFullScreenInventoryInternalSet. The null check lives in the static method, so
 * get() and direct callers of that method get the same guarantee. No result is cached, and every
 * get() asks each provider again.
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.felis.inventory.FullScreenInventoryInternal;
import com.ixtenix.felis.inventory.interstitial.Interstitial;
import com.ixtenix.felis.inventory.rewarded.Rewarded;
import com.ixtenix.inventory.api.O7Ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class InventoryModule_Companion_ProvideFullScreenInventoryInternalSetFactory implements Factory<Set<FullScreenInventoryInternal>> {
  private final Provider<Interstitial> interstitialProvider;

  /**
   * This has the same type as interstitialProvider, and the two are told apart only by position,
   * so swapping them in the constructor or create compiles but puts each interstitial in the
   * other's slot.
   */
  private final Provider<Interstitial> ttfTvInterstitialProvider;

  private final Provider<Rewarded> rewardedProvider;

  private final Provider<O7Ads> o7AdsProvider;

  public InventoryModule_Companion_ProvideFullScreenInventoryInternalSetFactory(
      Provider<Interstitial> interstitialProvider,
      Provider<Interstitial> ttfTvInterstitialProvider, Provider<Rewarded> rewardedProvider,
      Provider<O7Ads> o7AdsProvider) {
    this.interstitialProvider = interstitialProvider;
    this.ttfTvInterstitialProvider = ttfTvInterstitialProvider;
    this.rewardedProvider = rewardedProvider;
    this.o7AdsProvider = o7AdsProvider;
  }

  @Override
  public Set<FullScreenInventoryInternal> get() {
    return provideFullScreenInventoryInternalSet(interstitialProvider.get(), ttfTvInterstitialProvider.get(), rewardedProvider.get(), o7AdsProvider.get());
  }

  public static InventoryModule_Companion_ProvideFullScreenInventoryInternalSetFactory create(
      Provider<Interstitial> interstitialProvider,
      Provider<Interstitial> ttfTvInterstitialProvider, Provider<Rewarded> rewardedProvider,
      Provider<O7Ads> o7AdsProvider) {
    return new InventoryModule_Companion_ProvideFullScreenInventoryInternalSetFactory(interstitialProvider, ttfTvInterstitialProvider, rewardedProvider, o7AdsProvider);
  }

  public static Set<FullScreenInventoryInternal> provideFullScreenInventoryInternalSet(
      Interstitial interstitial, Interstitial ttfTvInterstitial, Rewarded rewarded, O7Ads o7Ads) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null set.
    return Preconditions.checkNotNullFromProvides(InventoryModule.Companion.provideFullScreenInventoryInternalSet(interstitial, ttfTvInterstitial, rewarded, o7Ads));
  }
}
