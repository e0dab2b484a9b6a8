/*
 * Dagger Factory for NonFullscreenContainerDisplayStateController that uses its no-argument
 * constructor. The factory itself is a lazily created singleton.
 */
package com.ixtenix.inventory.navidad.core.common.running;

import dagger.internal.Factory;

@SuppressWarnings("cast")
public final class NonFullscreenContainerDisplayStateController_Factory implements Factory<NonFullscreenContainerDisplayStateController> {
  @Override
  public NonFullscreenContainerDisplayStateController get() {
    // A new controller is constructed on every call. Only the factory object is shared.
    return newInstance();
  }

  public static NonFullscreenContainerDisplayStateController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NonFullscreenContainerDisplayStateController newInstance() {
    return new NonFullscreenContainerDisplayStateController();
  }

  /**
   * Initialized on first use of create(), through the JVM's once-only class initialization.
   */
  private static final class InstanceHolder {
    private static final NonFullscreenContainerDisplayStateController_Factory INSTANCE = new NonFullscreenContainerDisplayStateController_Factory();
  }
}
