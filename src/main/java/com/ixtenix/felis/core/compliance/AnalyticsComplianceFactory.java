/*
 * Creates AnalyticsCompliance for Dagger by fetching an Analytics from the stored provider on each
 * get() and wrapping it in a new AnalyticsCompliance via newInstance.
 */
package com.ixtenix.felis.core.compliance;

import com.ixtenix.felis.core.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsComplianceFactory implements Factory<AnalyticsCompliance> {
  private final Provider<Analytics> analyticsProvider;

  public AnalyticsComplianceFactory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsCompliance get() {
    // The provider is queried on every call, so whether instances share one Analytics depends on
    // how that binding is scoped.
    return newInstance(analyticsProvider.get());
  }

  public static AnalyticsComplianceFactory create(Provider<Analytics> analyticsProvider) {
    return new AnalyticsComplianceFactory(analyticsProvider);
  }

  public static AnalyticsCompliance newInstance(Analytics analytics) {
    return new AnalyticsCompliance(analytics);
  }
}
