/*
 * Supplies the ConnectivityObserver from the module's companion method, which needs no inputs.
 * Every create call returns the same single factory instance.
 */
package com.ixtenix.sabretooth.di;

import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SabretoothModule_Companion_ProvideConnectivityObserver$application_unityReleaseFactory implements Factory<ConnectivityObserver> {
  @Override
  public ConnectivityObserver get() {
    return provideConnectivityObserver$application_unityRelease();
  }

  public static SabretoothModule_Companion_ProvideConnectivityObserver$application_unityReleaseFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null observer from the module becomes a NullPointerException here rather than reaching the
   * class being injected.
   */
  public static ConnectivityObserver provideConnectivityObserver$application_unityRelease() {
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideConnectivityObserver$application_unityRelease());
  }

  /**
   * The JVM builds this holder's instance once, on first access from create.
   */
  private static final class InstanceHolder {
    private static final SabretoothModule_Companion_ProvideConnectivityObserver$application_unityReleaseFactory INSTANCE = new SabretoothModule_Companion_ProvideConnectivityObserver$application_unityReleaseFactory();
  }
}
