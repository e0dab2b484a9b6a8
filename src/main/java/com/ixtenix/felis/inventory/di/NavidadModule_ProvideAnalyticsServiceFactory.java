/*
 * Produces the AnalyticsService by taking an Analytics from its provider and passing it to
 * NavidadModule.provideAnalyticsService.
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.inventory.api.o7.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavidadModule_ProvideAnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final Provider<Analytics> analyticsProvider;

  public NavidadModule_ProvideAnalyticsServiceFactory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsService get() {
    // Each call resolves Analytics again and calls the module method again.
    return provideAnalyticsService(analyticsProvider.get());
  }

  public static NavidadModule_ProvideAnalyticsServiceFactory create(
      Provider<Analytics> analyticsProvider) {
    return new NavidadModule_ProvideAnalyticsServiceFactory(analyticsProvider);
  }

  /**
   * Usable without a factory instance, and Preconditions.checkNotNullFromProvides throws
   * NullPointerException if the module method returns null, so callers never receive null here.
   */
  public static AnalyticsService provideAnalyticsService(Analytics analytics) {
    return Preconditions.checkNotNullFromProvides(NavidadModule.provideAnalyticsService(analytics));
  }
}
