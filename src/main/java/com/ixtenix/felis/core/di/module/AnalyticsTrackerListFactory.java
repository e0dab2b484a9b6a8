/*
 * Produces the list of analytics trackers from a Loader and a single AnalyticsTracker. get() reads
 * both providers and passes the values to provideAnalyticsTrackers, which forwards them to
 * AnalyticsModule.Companion and rejects a null list.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.core.analytics.tracker.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class AnalyticsTrackerListFactory implements Factory<List<AnalyticsTracker>> {
  private final Provider<Loader> loaderProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  public AnalyticsTrackerListFactory(
      Provider<Loader> loaderProvider, Provider<AnalyticsTracker> trackerProvider) {
    this.loaderProvider = loaderProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public List<AnalyticsTracker> get() {
    // Java evaluates arguments left to right, so on each get() the Loader provider is called
    // before the tracker provider. No result is cached.
    return provideAnalyticsTrackers(loaderProvider.get(), trackerProvider.get());
  }

  public static AnalyticsTrackerListFactory create(
      Provider<Loader> loaderProvider, Provider<AnalyticsTracker> trackerProvider) {
    return new AnalyticsTrackerListFactory(loaderProvider, trackerProvider);
  }

  public static List<AnalyticsTracker> provideAnalyticsTrackers(
      Loader loader, AnalyticsTracker tracker) {
    return Preconditions.checkNotNullFromProvides(
        AnalyticsModule.Companion.provideAnalyticsTrackers(loader, tracker));
  }
}
