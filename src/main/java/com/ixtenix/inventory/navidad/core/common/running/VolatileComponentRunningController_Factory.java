/*
 * Dagger Factory for VolatileComponentRunningController that uses its no-argument constructor.
 * create() always returns one shared factory instance.
 */
package com.ixtenix.inventory.navidad.core.common.running;

import dagger.internal.Factory;

@SuppressWarnings("cast")
public final class VolatileComponentRunningController_Factory implements Factory<VolatileComponentRunningController> {
  @Override
  public VolatileComponentRunningController get() {
    // Each call constructs a separate controller rather than reusing one.
    return newInstance();
  }

  public static VolatileComponentRunningController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VolatileComponentRunningController newInstance() {
    return new VolatileComponentRunningController();
  }

  /**
   * The holder class defers creating the shared factory until create() is first called.
   */
  private static final class InstanceHolder {
    private static final VolatileComponentRunningController_Factory INSTANCE = new VolatileComponentRunningController_Factory();
  }
}
