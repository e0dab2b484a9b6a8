/*
 * Supplies Dagger with ComponentRunningController objects backed by
 * VolatileComponentRunningController. The factory is stateless: create() returns one shared
 * instance kept in a lazy holder class, and get() calls the static provide method each time.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.common.running.ComponentRunningController;
import com.ixtenix.inventory.navidad.core.common.running.VolatileComponentRunningController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonComponentsModule_ProvideVolatileComponentRunningControllerFactory implements Factory<ComponentRunningController> {
  @Override
  public ComponentRunningController get() {
    return provideVolatileComponentRunningController();
  }

  /**
   * Returns the same holder instance on every call rather than building a new factory.
   */
  public static CommonComponentsModule_ProvideVolatileComponentRunningControllerFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static ComponentRunningController provideVolatileComponentRunningController() {
    // Builds the VolatileComponentRunningController the module binds, a fresh one on every call.
    return Preconditions.checkNotNull(new VolatileComponentRunningController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Its static field is set up when the class first loads, which the JVM does once and under lock.
   */
  private static final class InstanceHolder {
    private static final CommonComponentsModule_ProvideVolatileComponentRunningControllerFactory INSTANCE = new CommonComponentsModule_ProvideVolatileComponentRunningControllerFactory();
  }
}
