/*
 * Supplies Analytics from the module's companion method, which takes no inputs, so one shared
 * factory instance serves every request. A null result from the module throws a
 * NullPointerException.
 */
package com.ixtenix.sabretooth.di;

import com.ixtenix.felis.core.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SabretoothModule_Companion_ProvideAnalytics$application_unityReleaseFactory implements Factory<Analytics> {
  @Override
  public Analytics get() {
    return provideAnalytics$application_unityRelease();
  }

  public static SabretoothModule_Companion_ProvideAnalytics$application_unityReleaseFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static Analytics provideAnalytics$application_unityRelease() {
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideAnalytics$application_unityRelease());
  }

  /**
   * Holder-class idiom: the JVM initializes INSTANCE once, on the first call to create, without
   * any explicit locking.
   */
  private static final class InstanceHolder {
    private static final SabretoothModule_Companion_ProvideAnalytics$application_unityReleaseFactory INSTANCE = new SabretoothModule_Companion_ProvideAnalytics$application_unityReleaseFactory();
  }
}
