/*
 * Dagger factory for ServiceDiscoveryImpl. Its only dependency, SharedPreferences, is passed as a
 * Lazy, so the preferences are fetched on first use rather than when the object is built.
 */
package com.ixtenix.felis.core.networking.servicediscovery;

import android.content.SharedPreferences;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceDiscoveryFactory implements Factory<ServiceDiscoveryImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public ServiceDiscoveryFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ServiceDiscoveryImpl get() {
    // The Lazy keeps the first SharedPreferences it obtains and returns it on every later get().
    return newInstance(DoubleCheck.lazy(preferencesProvider));
  }

  public static ServiceDiscoveryFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new ServiceDiscoveryFactory(preferencesProvider);
  }

  public static ServiceDiscoveryImpl newInstance(
      Lazy<SharedPreferences> preferencesProvider) {
    return new ServiceDiscoveryImpl(preferencesProvider);
  }
}
