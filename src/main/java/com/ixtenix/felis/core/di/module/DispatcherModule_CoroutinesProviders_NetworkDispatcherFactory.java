/*
 * Supplies the network CoroutineDispatcher. get() and the static provideDispatcher both reach the
 * module's networkDispatcher, which calls ThreadUtils.createDispatcher with "network" and four
 * threads. The factory keeps no reference to what it returned, so a single shared pool across
 * consumers depends on caching outside this class.
 */
package com.ixtenix.felis.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory that hands out the dispatcher from DispatcherModule.CoroutinesProviders.networkDispatcher();
 * it keeps no state, so one shared instance serves every caller.
 */
public final class DispatcherModule_CoroutinesProviders_NetworkDispatcherFactory implements Factory<CoroutineDispatcher> {
  /**
   * The factory holds no fields, so every caller receives the same object.
   */
  public static DispatcherModule_CoroutinesProviders_NetworkDispatcherFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CoroutineDispatcher provideDispatcher() {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null dispatcher.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.CoroutinesProviders.networkDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    // Nothing is cached here: without outside caching, two get() calls would reach
    // ThreadUtils.createDispatcher twice and yield two separate pools.
    return provideDispatcher();
  }

  /**
   * Holder class defers creating the singleton until getInstance is first called, relying on class
   * initialisation for thread safety.
   */
  public static final class InstanceHolder {
    private static final DispatcherModule_CoroutinesProviders_NetworkDispatcherFactory INSTANCE = new DispatcherModule_CoroutinesProviders_NetworkDispatcherFactory();

    private InstanceHolder() {}

    public static DispatcherModule_CoroutinesProviders_NetworkDispatcherFactory getInstance() {
      return INSTANCE;
    }
  }
}
