/*
 * Builds the set of FullScreenInventoryInternal objects by resolving two Interstitial providers, a
 * Rewarded provider and an O7Ads provider, then passing them to InventoryModule's static
 * provideFullScreenInventoryInternalSet. The static method applies the null check, so get() and
 * direct callers share it. Each get() asks every provider again, because no result is kept.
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

public final class InventoryModule_ProvideFullScreenInventoryInternalSetFactory implements Factory<Set<FullScreenInventoryInternal>> {
  private final Provider<Interstitial> interstitialProvider;

  /**
   * This has the same type as interstitialProvider and differs only by position, so swapping the
   * two in the constructor or create still compiles but swaps the interstitials passed on.
   */
  private final Provider<Interstitial> ttfTvInterstitialProvider;

  private final Provider<Rewarded> rewardedProvider;

  private final Provider<O7Ads> o7AdsProvider;

  public InventoryModule_ProvideFullScreenInventoryInternalSetFactory(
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

  public static InventoryModule_ProvideFullScreenInventoryInternalSetFactory create(
      Provider<Interstitial> interstitialProvider,
      Provider<Interstitial> ttfTvInterstitialProvider, Provider<Rewarded> rewardedProvider,
      Provider<O7Ads> o7AdsProvider) {
    return new InventoryModule_ProvideFullScreenInventoryInternalSetFactory(interstitialProvider, ttfTvInterstitialProvider, rewardedProvider, o7AdsProvider);
  }

  public static Set<FullScreenInventoryInternal> provideFullScreenInventoryInternalSet(
      Interstitial interstitial, Interstitial ttfTvInterstitial, Rewarded rewarded, O7Ads o7Ads) {
    // A null set from the module method becomes a NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(InventoryModule.provideFullScreenInventoryInternalSet(interstitial, ttfTvInterstitial, rewarded, o7Ads));
  }
}
