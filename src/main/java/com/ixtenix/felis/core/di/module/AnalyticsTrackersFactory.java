/*
 * Produces the List of AnalyticsTracker from a Loader and one AnalyticsTracker by forwarding both
 * to the static AnalyticsModule.provideAnalyticsTrackers. The factory holds only the two
 * providers, so each get() resolves fresh inputs and builds the list again.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.core.analytics.tracker.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class AnalyticsTrackersFactory implements Factory<List<AnalyticsTracker>> {
  private final Provider<Loader> loaderProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  public AnalyticsTrackersFactory(Provider<Loader> loaderProvider,
      Provider<AnalyticsTracker> trackerProvider) {
    this.loaderProvider = loaderProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public List<AnalyticsTracker> get() {
    return provideAnalyticsTrackers(loaderProvider.get(), trackerProvider.get());
  }

  public static AnalyticsTrackersFactory create(Provider<Loader> loaderProvider,
      Provider<AnalyticsTracker> trackerProvider) {
    return new AnalyticsTrackersFactory(loaderProvider, trackerProvider);
  }

  public static List<AnalyticsTracker> provideAnalyticsTrackers(Loader loader,
      AnalyticsTracker tracker) {
    // A null list from the module causes a NullPointerException here instead of being handed to
    // the caller.
    return Preconditions.checkNotNullFromProvides(
        AnalyticsModule.provideAnalyticsTrackers(loader, tracker));
  }
}
