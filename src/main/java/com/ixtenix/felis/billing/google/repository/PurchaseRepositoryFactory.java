/*
 * Supplies GooglePurchaseRepository instances through Dagger's Factory contract. It takes the same
 * three dependency kinds as the product repository factory and wires them the same way. Analytics
 * and the coroutine dispatcher are fetched when get() runs, while the BillingClient is deferred
 * behind a Lazy.
 */
package com.ixtenix.felis.billing.google.repository;

import com.android.billingclient.api.BillingClient;
import com.ixtenix.felis.core.analytics.Analytics;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PurchaseRepositoryFactory implements Factory<GooglePurchaseRepository> {
  private final Provider<BillingClient> billingClientProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public PurchaseRepositoryFactory(Provider<BillingClient> billingClientProvider,
      Provider<Analytics> analyticsProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.billingClientProvider = billingClientProvider;
    this.analyticsProvider = analyticsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Static path for callers that already hold resolved dependencies; argument order mirrors the
   * repository constructor.
   */
  public static GooglePurchaseRepository newInstance(Lazy<BillingClient> billingClient,
      Analytics analytics, CoroutineDispatcher dispatcher) {
    return new GooglePurchaseRepository(billingClient, analytics, dispatcher);
  }

  public static PurchaseRepositoryFactory create(
      Provider<BillingClient> billingClientProvider, Provider<Analytics> analyticsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PurchaseRepositoryFactory(billingClientProvider, analyticsProvider, dispatcherProvider);
  }

  @Override
  public GooglePurchaseRepository get() {
    // Only the billing client is wrapped, so its provider is not called until the repository first
    // uses it, and later reads return that cached instance.
    return newInstance(DoubleCheck.lazy(billingClientProvider), analyticsProvider.get(), dispatcherProvider.get());
  }
}
