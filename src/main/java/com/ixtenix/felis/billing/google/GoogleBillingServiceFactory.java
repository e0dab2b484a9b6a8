/*
 * Provides a PurchaseUpdateHandler built around the Analytics instance taken from its provider.
 * get asks for analytics and builds a new handler on every call, so callers that need one shared
 * handler must wrap this factory, as the billing component does with DoubleCheck.provider.
 */
package com.ixtenix.felis.billing.google;

import com.ixtenix.felis.core.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleBillingServiceFactory implements Factory<PurchaseUpdateHandler> {
  private final Provider<Analytics> analyticsProvider;

  public GoogleBillingServiceFactory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PurchaseUpdateHandler get() {
    return provideBillingService(analyticsProvider.get());
  }

  public static GoogleBillingServiceFactory create(Provider<Analytics> analyticsProvider) {
    return new GoogleBillingServiceFactory(analyticsProvider);
  }

  public static PurchaseUpdateHandler provideBillingService(Analytics analytics) {
    return new PurchaseUpdateHandler(analytics);
  }
}
