/*
 * Dagger Factory for AtomicComponentRunningController that takes no inputs. A single shared
 * factory instance is held lazily in InstanceHolder.
 */
package com.ixtenix.inventory.navidad.core.common.running;

import dagger.internal.Factory;

@SuppressWarnings("cast")
public final class AtomicComponentRunningController_Factory implements Factory<AtomicComponentRunningController> {
  @Override
  public AtomicComponentRunningController get() {
    // The factory is shared, but each get() call returns a new controller with its own flag.
    return newInstance();
  }

  public static AtomicComponentRunningController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AtomicComponentRunningController newInstance() {
    return new AtomicComponentRunningController();
  }

  /**
   * The nested holder class is loaded only on first access, so INSTANCE is created lazily, and the
   * JVM's class initialization makes it created once.
   */
  private static final class InstanceHolder {
    private static final AtomicComponentRunningController_Factory INSTANCE = new AtomicComponentRunningController_Factory();
  }
}
