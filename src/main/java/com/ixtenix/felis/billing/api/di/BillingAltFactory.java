/*
 * Dagger factory for Billing. Each get() takes a Loader from its provider and passes it to
 * BillingModule.provideBilling. Its sibling BillingFactory instead goes through the nested
 * BillingModule.BillingProvider.
 */
package com.ixtenix.felis.billing.api.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.felis.billing.api.Billing;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingAltFactory implements Factory<Billing> {
  private final Provider<Loader> loaderProvider;

  public BillingAltFactory(Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public Billing get() {
    return provideBilling(loaderProvider.get());
  }

  public static BillingAltFactory create(Provider<Loader> loaderProvider) {
    return new BillingAltFactory(loaderProvider);
  }

  public static Billing provideBilling(Loader loader) {
    return BillingModule.provideBilling(loader);
  }
}
