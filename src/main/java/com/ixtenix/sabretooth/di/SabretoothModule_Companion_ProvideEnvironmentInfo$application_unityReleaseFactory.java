/*
 * Supplies EnvironmentInfo from the module's companion method, which takes no inputs, through one
 * shared factory instance.
 */
package com.ixtenix.sabretooth.di;

import com.ixtenix.felis.core.info.EnvironmentInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SabretoothModule_Companion_ProvideEnvironmentInfo$application_unityReleaseFactory implements Factory<EnvironmentInfo> {
  @Override
  public EnvironmentInfo get() {
    return provideEnvironmentInfo$application_unityRelease();
  }

  public static SabretoothModule_Companion_ProvideEnvironmentInfo$application_unityReleaseFactory create(
      ) {
    // Returns the holder's single instance instead of allocating a new one, since the factory has
    // no per-use state.
    return InstanceHolder.INSTANCE;
  }

  public static EnvironmentInfo provideEnvironmentInfo$application_unityRelease() {
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideEnvironmentInfo$application_unityRelease());
  }

  /**
   * The JVM initializes this holder once, on first access from create.
   */
  private static final class InstanceHolder {
    private static final SabretoothModule_Companion_ProvideEnvironmentInfo$application_unityReleaseFactory INSTANCE = new SabretoothModule_Companion_ProvideEnvironmentInfo$application_unityReleaseFactory();
  }
}
