/*
 * Supplies ProductSourceImpl instances built from a billing service connector, a purchase
 * repository and a coroutine dispatcher. get reads all three providers on every call and passes
 * the values to newInstance, so each call yields a new product source. create builds a factory
 * from providers, and newInstance builds an instance from ready values without a factory.
 */
package com.ixtenix.felis.billing.core.repository;

import com.ixtenix.felis.billing.core.BillingServiceConnector;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ProductRepositoryFactory implements Factory<ProductSourceImpl> {
  private final Provider<BillingServiceConnector> configProvider;

  /**
   * Despite its name, this provider supplies the PurchaseRepository that is passed as the second
   * constructor argument.
   */
  private final Provider<PurchaseRepository> syncProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ProductRepositoryFactory(Provider<BillingServiceConnector> configProvider,
      Provider<PurchaseRepository> syncProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.configProvider = configProvider;
    this.syncProvider = syncProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ProductSourceImpl get() {
    return newInstance(configProvider.get(), syncProvider.get(), dispatcherProvider.get());
  }

  public static ProductRepositoryFactory create(
      Provider<BillingServiceConnector> configProvider,
      Provider<PurchaseRepository> syncProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ProductRepositoryFactory(configProvider, syncProvider, dispatcherProvider);
  }

  public static ProductSourceImpl newInstance(BillingServiceConnector config,
      PurchaseRepository sync, CoroutineDispatcher dispatcher) {
    return new ProductSourceImpl(config, sync, dispatcher);
  }
}
