/*
 * Supplies the MREC ad container choreographer for dependency injection: create() hands out one
 * shared factory, and each get() call goes through the static provider, which builds a fresh
 * MrecAdContainerChoreographer every time.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
import com.ixtenix.inventory.navidad.ads.mrec.ui.MrecAdContainerChoreographer;
import com.ixtenix.inventory.navidad.ads.util.adcontainer.AdContainerChoreographer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdDisplayComponentsModule_ProvideTtftvMrecAdDisplayChoreographerFactory implements Factory<AdContainerChoreographer<MrecAdAdapter>> {
  @Override
  public AdContainerChoreographer<MrecAdAdapter> get() {
    return provideTtftvMrecAdDisplayChoreographer();
  }

  /**
   * Returns the same factory on every call; the instance is built when this first call triggers
   * initialization of the holder class.
   */
  public static AdDisplayComponentsModule_ProvideTtftvMrecAdDisplayChoreographerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdContainerChoreographer<MrecAdAdapter> provideTtftvMrecAdDisplayChoreographer(
      ) {
    // A null result would throw NullPointerException with this message, so callers of get()
    // never receive null.
    return Preconditions.checkNotNull(new MrecAdContainerChoreographer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder idiom: the JVM runs this class's static initializer once, so INSTANCE is created lazily
   * without explicit locking.
   */
  private static final class InstanceHolder {
    private static final AdDisplayComponentsModule_ProvideTtftvMrecAdDisplayChoreographerFactory INSTANCE = new AdDisplayComponentsModule_ProvideTtftvMrecAdDisplayChoreographerFactory();
  }
}
