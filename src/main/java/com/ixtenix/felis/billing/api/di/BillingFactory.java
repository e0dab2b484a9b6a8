/*
 * Dagger factory for Billing that delegates to the nested
 * BillingModule.BillingProvider.provideBilling. It takes a fresh Loader from its provider on each
 * get(). BillingAltFactory calls BillingModule.provideBilling directly instead.
 */
package com.ixtenix.felis.billing.api.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.billing.api.Billing;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingFactory implements Factory<Billing> {
  private final Provider<Loader> loaderProvider;

  public BillingFactory(Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public Billing get() {
    return provideBilling(loaderProvider.get());
  }

  public static BillingFactory create(Provider<Loader> loaderProvider) {
    return new BillingFactory(loaderProvider);
  }

  public static Billing provideBilling(Loader loader) {
    return BillingModule.BillingProvider.provideBilling(loader);
  }
}
