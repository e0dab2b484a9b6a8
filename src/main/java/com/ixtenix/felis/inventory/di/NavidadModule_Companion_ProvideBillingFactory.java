/*
 * Provides Billing from NavidadModule's companion provideBilling, which needs no inputs. One
 * stateless factory instance, created lazily in InstanceHolder, is shared through create.
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.felis.billing.api.Billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavidadModule_Companion_ProvideBillingFactory implements Factory<Billing> {
  @Override
  public Billing get() {
    return provideBilling();
  }

  public static NavidadModule_Companion_ProvideBillingFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Billing provideBilling() {
    // A null Billing from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NavidadModule.Companion.provideBilling());
  }

  public static final class InstanceHolder {
    private static final NavidadModule_Companion_ProvideBillingFactory INSTANCE = new NavidadModule_Companion_ProvideBillingFactory();

    private InstanceHolder() {}
  }
}
