/*
 * Hands out an IbaRejectionReasonMapper from the companion object's
 * providerIbaRejectionReasonMapper, which takes no inputs. The factory therefore holds no state,
 * and create returns one shared instance to every caller.
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.felis.inventory.IbaRejectionReasonMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InventoryModule_Companion_ProviderIbaRejectionReasonMapperFactory implements Factory<IbaRejectionReasonMapper> {
  @Override
  public IbaRejectionReasonMapper get() {
    return providerIbaRejectionReasonMapper();
  }

  public static InventoryModule_Companion_ProviderIbaRejectionReasonMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IbaRejectionReasonMapper providerIbaRejectionReasonMapper() {
    return Preconditions.checkNotNullFromProvides(InventoryModule.Companion.providerIbaRejectionReasonMapper());
  }

  /**
   * INSTANCE is built when this holder class is first touched, and JVM class initialization makes
   * that happen once, even under concurrent calls to create.
   */
  public static final class InstanceHolder {
    private static final InventoryModule_Companion_ProviderIbaRejectionReasonMapperFactory INSTANCE = new InventoryModule_Companion_ProviderIbaRejectionReasonMapperFactory();

    private InstanceHolder() {}
  }
}
