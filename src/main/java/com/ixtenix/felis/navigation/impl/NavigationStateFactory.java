/*
 * Supplies NavigationResultHandler for Dagger without dependencies. create returns the single
 * factory held in SingletonHolder, but get builds a new handler on every call, so keeping one
 * shared handler is up to the caller.
 */
package com.ixtenix.felis.navigation.impl;

import dagger.internal.Factory;

public final class NavigationStateFactory implements Factory<NavigationResultHandler> {
  public static NavigationStateFactory create() {
    return SingletonHolder.getInstance();
  }

  public static NavigationResultHandler provideNavigationState() {
    return new NavigationResultHandler();
  }

  @Override
  public NavigationResultHandler get() {
    return provideNavigationState();
  }

  public static final class SingletonHolder {
    private static final NavigationStateFactory instance = new NavigationStateFactory();

    private SingletonHolder() {
    }

    public static NavigationStateFactory getInstance() {
      return instance;
    }
  }
}
