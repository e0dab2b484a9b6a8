/*
 * Builds the Analytics binding. get() fetches a TrackerListAnalytics from the provider and routes
 * it through the static provideAnalytics, which calls the static AnalyticsModule.provideAnalytics.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.analytics.TrackerListAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsProvidesFactory implements Factory<Analytics> {
  private final Provider<TrackerListAnalytics> analyticsProvider;

  public AnalyticsProvidesFactory(Provider<TrackerListAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Analytics get() {
    // Nothing is stored between calls, so each get() queries the provider again and calls the
    // module again.
    return provideAnalytics(analyticsProvider.get());
  }

  public static AnalyticsProvidesFactory create(
      Provider<TrackerListAnalytics> analyticsProvider) {
    return new AnalyticsProvidesFactory(analyticsProvider);
  }

  public static Analytics provideAnalytics(TrackerListAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(
        AnalyticsModule.provideAnalytics(analytics));
  }
}
