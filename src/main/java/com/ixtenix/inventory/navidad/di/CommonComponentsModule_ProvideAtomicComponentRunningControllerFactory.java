/*
 * Supplies Dagger with ComponentRunningController objects backed by
 * AtomicComponentRunningController. The factory has no dependencies and no fields, so create()
 * hands back one shared instance from a lazily loaded holder class, and get() simply calls the
 * static provide method each time.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.common.running.AtomicComponentRunningController;
import com.ixtenix.inventory.navidad.core.common.running.ComponentRunningController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonComponentsModule_ProvideAtomicComponentRunningControllerFactory implements Factory<ComponentRunningController> {
  @Override
  public ComponentRunningController get() {
    return provideAtomicComponentRunningController();
  }

  public static CommonComponentsModule_ProvideAtomicComponentRunningControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ComponentRunningController provideAtomicComponentRunningController() {
    // Builds the AtomicComponentRunningController the module binds, a fresh one on every call
    // unless scoping elsewhere caches it.
    return Preconditions.checkNotNull(new AtomicComponentRunningController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder idiom: the JVM initializes this class, and with it INSTANCE, only on first use from
   * create(), once and thread-safely.
   */
  private static final class InstanceHolder {
    private static final CommonComponentsModule_ProvideAtomicComponentRunningControllerFactory INSTANCE = new CommonComponentsModule_ProvideAtomicComponentRunningControllerFactory();
  }
}
