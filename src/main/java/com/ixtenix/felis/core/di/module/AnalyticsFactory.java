/*
 * Builds the Analytics binding from a TrackerListAnalytics. get() asks the held provider for one
 * and hands it to the static provideAnalytics, which delegates to AnalyticsModule.Companion.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.felis.core.analytics.TrackerListAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsFactory implements Factory<Analytics> {
  private final Provider<TrackerListAnalytics> analyticsProvider;

  public AnalyticsFactory(Provider<TrackerListAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Analytics get() {
    return provideAnalytics(analyticsProvider.get());
  }

  public static AnalyticsFactory create(Provider<TrackerListAnalytics> analyticsProvider) {
    return new AnalyticsFactory(analyticsProvider);
  }

  public static Analytics provideAnalytics(TrackerListAnalytics analytics) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null Analytics.
    return Preconditions.checkNotNullFromProvides(
        AnalyticsModule.Companion.provideAnalytics(analytics));
  }
}
