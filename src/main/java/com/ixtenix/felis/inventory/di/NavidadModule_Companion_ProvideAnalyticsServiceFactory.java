/*
 * Turns the app's Analytics into an AnalyticsService by fetching Analytics from its provider and
 * passing it to NavidadModule's companion provideAnalyticsService on each get().
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.felis.core.analytics.Analytics;
import com.ixtenix.inventory.api.o7.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavidadModule_Companion_ProvideAnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final Provider<Analytics> analyticsProvider;

  public NavidadModule_Companion_ProvideAnalyticsServiceFactory(
      Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsService get() {
    return provideAnalyticsService(analyticsProvider.get());
  }

  public static NavidadModule_Companion_ProvideAnalyticsServiceFactory create(
      Provider<Analytics> analyticsProvider) {
    return new NavidadModule_Companion_ProvideAnalyticsServiceFactory(analyticsProvider);
  }

  public static AnalyticsService provideAnalyticsService(Analytics analytics) {
    // checkNotNullFromProvides raises NullPointerException when the module method returns null.
    // Every path, whether get() or a direct static call, either yields a non-null AnalyticsService
    // or throws.
    return Preconditions.checkNotNullFromProvides(NavidadModule.Companion.provideAnalyticsService(analytics));
  }
}
