/*
 * Supplies the tracker list through the companion object of ThirdPartyAnalyticsModule. Each get()
 * asks the Loader provider for a Loader and passes it to the companion's provideTrackerList, so a
 * new list is requested on every call.
 */
package com.ixtenix.funnetworks.pua.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.funnetworks.pua.ThirdPartyAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class ThirdPartyAnalyticsModule_Companion_ProvideTrackerListFactory implements Factory<List<ThirdPartyAnalyticsTracker>> {
  private final Provider<Loader> loaderProvider;

  public ThirdPartyAnalyticsModule_Companion_ProvideTrackerListFactory(
      Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public List<ThirdPartyAnalyticsTracker> get() {
    return provideTrackerList(loaderProvider.get());
  }

  public static ThirdPartyAnalyticsModule_Companion_ProvideTrackerListFactory create(
      Provider<Loader> loaderProvider) {
    return new ThirdPartyAnalyticsModule_Companion_ProvideTrackerListFactory(loaderProvider);
  }

  public static List<ThirdPartyAnalyticsTracker> provideTrackerList(Loader loader) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    // Consumers of this factory therefore never receive a null list.
    return Preconditions.checkNotNullFromProvides(ThirdPartyAnalyticsModule.Companion.provideTrackerList(loader));
  }
}
