/*
 * Supplies Billing from AdsModule.AdsProviders.provideBilling, which takes no input. Because the
 * factory holds no state, every caller shares the one instance in InstanceHolder, yet get() still
 * asks the module on each call.
 */
package com.ixtenix.felis.videogallery.jw.di;

import com.ixtenix.felis.billing.api.Billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingFactory implements Factory<Billing> {
  @Override
  public Billing get() {
    return provideBilling();
  }

  public static BillingFactory create() {
    // Returns the shared instance, so repeated create() calls in the component allocate nothing.
    return InstanceHolder.getInstance();
  }

  public static Billing provideBilling() {
    return Preconditions.checkNotNullFromProvides(AdsModule.AdsProviders.provideBilling());
  }

  // Lazily holds the shared factory instance
  public static final class InstanceHolder {
    /**
     * Class initialization builds this exactly once, even when the first calls come from several
     * threads at the same time.
     */
    private static final BillingFactory INSTANCE = new BillingFactory();

    private InstanceHolder() {
    }

    public static BillingFactory getInstance() {
      return INSTANCE;
    }
  }
}
