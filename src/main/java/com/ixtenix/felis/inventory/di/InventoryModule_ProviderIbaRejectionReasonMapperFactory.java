/*
 * Hands out an IbaRejectionReasonMapper from InventoryModule's static
 * providerIbaRejectionReasonMapper, which needs no inputs, so the factory is stateless and create
 * returns one shared instance.
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.felis.inventory.IbaRejectionReasonMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InventoryModule_ProviderIbaRejectionReasonMapperFactory implements Factory<IbaRejectionReasonMapper> {
  @Override
  public IbaRejectionReasonMapper get() {
    return providerIbaRejectionReasonMapper();
  }

  public static InventoryModule_ProviderIbaRejectionReasonMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IbaRejectionReasonMapper providerIbaRejectionReasonMapper() {
    return Preconditions.checkNotNullFromProvides(InventoryModule.providerIbaRejectionReasonMapper());
  }

  /**
   * The JVM initializes this holder once, on first access to INSTANCE, which gives lazy and
   * thread-safe creation without locking.
   */
  public static final class InstanceHolder {
    private static final InventoryModule_ProviderIbaRejectionReasonMapperFactory INSTANCE = new InventoryModule_ProviderIbaRejectionReasonMapperFactory();

    private InstanceHolder() {}
  }
}
