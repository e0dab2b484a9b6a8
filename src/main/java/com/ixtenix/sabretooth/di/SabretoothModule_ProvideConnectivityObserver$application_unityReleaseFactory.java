/*
 * Supplies a ConnectivityObserver from SabretoothModule's no-argument provide method; with nothing
 * to resolve, a single lazily built factory instance is shared.
 */
package com.ixtenix.sabretooth.di;

import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SabretoothModule_ProvideConnectivityObserver$application_unityReleaseFactory implements Factory<ConnectivityObserver> {
  @Override
  public ConnectivityObserver get() {
    return provideConnectivityObserver$application_unityRelease();
  }

  public static SabretoothModule_ProvideConnectivityObserver$application_unityReleaseFactory create(
      ) {
    // Returns the holder's instance instead of allocating a new factory.
    return InstanceHolder.INSTANCE;
  }

  public static ConnectivityObserver provideConnectivityObserver$application_unityRelease() {
    // Each call runs the module method again, and a null result raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SabretoothModule.provideConnectivityObserver$application_unityRelease());
  }

  private static final class InstanceHolder {
    private static final SabretoothModule_ProvideConnectivityObserver$application_unityReleaseFactory INSTANCE = new SabretoothModule_ProvideConnectivityObserver$application_unityReleaseFactory();
  }
}
