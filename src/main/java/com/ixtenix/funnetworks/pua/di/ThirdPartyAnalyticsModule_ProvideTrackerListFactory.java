/*
 * Same flow as the companion variant, but it calls the static provideTrackerList on
 * ThirdPartyAnalyticsModule directly. Each get() fetches a Loader and asks the module for a list
 * built from it.
 */
package com.ixtenix.funnetworks.pua.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class ThirdPartyAnalyticsModule_ProvideTrackerListFactory implements Factory<List<ThirdPartyAnalyticsTracker>> {
  private final Provider<Loader> loaderProvider;

  public ThirdPartyAnalyticsModule_ProvideTrackerListFactory(Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public List<ThirdPartyAnalyticsTracker> get() {
    return provideTrackerList(loaderProvider.get());
  }

  public static ThirdPartyAnalyticsModule_ProvideTrackerListFactory create(
      Provider<Loader> loaderProvider) {
    return new ThirdPartyAnalyticsModule_ProvideTrackerListFactory(loaderProvider);
  }

  public static List<ThirdPartyAnalyticsTracker> provideTrackerList(Loader loader) {
    // A null result from the module becomes a NullPointerException here instead of being passed on
    // to the injected class.
    return Preconditions.checkNotNullFromProvides(ThirdPartyAnalyticsModule.provideTrackerList(loader));
  }
}
