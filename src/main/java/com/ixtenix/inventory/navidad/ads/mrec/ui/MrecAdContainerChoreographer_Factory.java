/*
 * Implements Dagger's Factory for MrecAdContainerChoreographer. create returns one shared factory
 * instance, while get builds a new choreographer on every call through newInstance, which needs no
 * dependencies.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ui;

import dagger.internal.Factory;

public final class MrecAdContainerChoreographer_Factory implements Factory<MrecAdContainerChoreographer> {
  @Override
  public MrecAdContainerChoreographer get() {
    return newInstance();
  }

  public static MrecAdContainerChoreographer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MrecAdContainerChoreographer newInstance() {
    return new MrecAdContainerChoreographer();
  }

  /**
   * The holder defers building the shared factory until create first touches it, relying on class
   * initialisation, which the JVM runs once.
   */
  private static final class InstanceHolder {
    private static final MrecAdContainerChoreographer_Factory INSTANCE = new MrecAdContainerChoreographer_Factory();
  }
}
