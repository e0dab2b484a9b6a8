/*
 * Dagger Factory that builds an InternalAnalyticsService from two providers. Each get resolves
 * both providers and constructs a new instance through newInstance, wired with whatever the
 * providers return at that moment.
 */
package com.ixtenix.inventory.navidad.o7.services;

import com.ixtenix.inventory.api.o7.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternalAnalyticsService_Factory implements Factory<InternalAnalyticsService> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<RealtimeEventsService> realtimeEventServiceProvider;

  public InternalAnalyticsService_Factory(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<RealtimeEventsService> realtimeEventServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.realtimeEventServiceProvider = realtimeEventServiceProvider;
  }

  @Override
  public InternalAnalyticsService get() {
    // Dependencies are resolved in constructor order, the analytics provider before the realtime
    // provider.
    return newInstance(analyticsServiceProvider.get(), realtimeEventServiceProvider.get());
  }

  /**
   * create only stores the providers; nothing is resolved until get is called.
   */
  public static InternalAnalyticsService_Factory create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<RealtimeEventsService> realtimeEventServiceProvider) {
    return new InternalAnalyticsService_Factory(analyticsServiceProvider, realtimeEventServiceProvider);
  }

  /**
   * Builds the service directly from dependencies the caller already holds, bypassing the
   * providers.
   */
  public static InternalAnalyticsService newInstance(AnalyticsService analyticsService,
      RealtimeEventsService realtimeEventService) {
    return new InternalAnalyticsService(analyticsService, realtimeEventService);
  }
}
