/*
 * Supplies DeepLinkResolver instances for Dagger. Each get call takes a Context from the injected
 * provider and passes it to the static provideNavigationHelper, which builds a new resolver, so
 * nothing is cached here.
 */
package com.ixtenix.felis.navigation.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationHelperFactory implements Factory<DeepLinkResolver> {
  private final Provider<Context> contextProvider;

  public NavigationHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DeepLinkResolver provideNavigationHelper(Context context) {
    return new DeepLinkResolver(context);
  }

  public static NavigationHelperFactory create(Provider<Context> contextProvider) {
    return new NavigationHelperFactory(contextProvider);
  }

  @Override
  public DeepLinkResolver get() {
    return provideNavigationHelper(contextProvider.get());
  }
}
