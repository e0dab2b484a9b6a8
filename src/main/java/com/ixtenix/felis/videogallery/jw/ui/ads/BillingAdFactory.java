/*
 * Supplies an AdFreePlayerConfigurator whose only dependency is a Billing read from the held
 * provider.
 */
package com.ixtenix.felis.videogallery.jw.ui.ads;

import com.ixtenix.felis.billing.api.Billing;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingAdFactory implements Factory<AdFreePlayerConfigurator> {
  private final Provider<Billing> billingProvider;

  public BillingAdFactory(Provider<Billing> billingProvider) {
    this.billingProvider = billingProvider;
  }

  @Override
  public AdFreePlayerConfigurator get() {
    // Asks the provider for a Billing and wraps it in a fresh configurator on every call; nothing
    // is cached here.
    return newInstance(billingProvider.get());
  }

  public static BillingAdFactory create(Provider<Billing> billingProvider) {
    return new BillingAdFactory(billingProvider);
  }

  public static AdFreePlayerConfigurator newInstance(Billing billing) {
    return new AdFreePlayerConfigurator(billing);
  }
}
