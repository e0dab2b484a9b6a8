/*
 * Supplies Analytics from SabretoothModule's no-argument provide method; with no dependencies, one
 * shared factory instance serves every create() call.
 */
package com.ixtenix.sabretooth.di;

import com.ixtenix.felis.core.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SabretoothModule_ProvideAnalytics$application_unityReleaseFactory implements Factory<Analytics> {
  @Override
  public Analytics get() {
    return provideAnalytics$application_unityRelease();
  }

  public static SabretoothModule_ProvideAnalytics$application_unityReleaseFactory create() {
    // Returns the holder's single instance instead of allocating a new factory.
    return InstanceHolder.INSTANCE;
  }

  public static Analytics provideAnalytics$application_unityRelease() {
    return Preconditions.checkNotNullFromProvides(SabretoothModule.provideAnalytics$application_unityRelease());
  }

  /**
   * The JVM initializes this nested class on first access, so INSTANCE is built lazily and only
   * once.
   */
  private static final class InstanceHolder {
    private static final SabretoothModule_ProvideAnalytics$application_unityReleaseFactory INSTANCE = new SabretoothModule_ProvideAnalytics$application_unityReleaseFactory();
  }
}
