/*
 * Supplies Dagger with DisplayStateController objects backed by
 * NonFullscreenContainerDisplayStateController. The factory needs no inputs and keeps no state, so
 * create() returns a single shared factory held by a lazily loaded nested class. get() delegates
 * to the static provide method on every call.
 */
package com.ixtenix.inventory.navidad.di;

import com.ixtenix.inventory.navidad.core.common.running.DisplayStateController;
import com.ixtenix.inventory.navidad.core.common.running.NonFullscreenContainerDisplayStateController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonComponentsModule_ProvideNonFullscreenContainerDisplayStateControllerFactory implements Factory<DisplayStateController> {
  @Override
  public DisplayStateController get() {
    return provideNonFullscreenContainerDisplayStateController();
  }

  public static CommonComponentsModule_ProvideNonFullscreenContainerDisplayStateControllerFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static DisplayStateController provideNonFullscreenContainerDisplayStateController() {
    // Builds the NonFullscreenContainerDisplayStateController the module binds, a new one on each
    // call.
    return Preconditions.checkNotNull(new NonFullscreenContainerDisplayStateController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Loaded by the JVM only when create() first reads INSTANCE; class initialization makes that
   * creation happen once, even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final CommonComponentsModule_ProvideNonFullscreenContainerDisplayStateControllerFactory INSTANCE = new CommonComponentsModule_ProvideNonFullscreenContainerDisplayStateControllerFactory();
  }
}
