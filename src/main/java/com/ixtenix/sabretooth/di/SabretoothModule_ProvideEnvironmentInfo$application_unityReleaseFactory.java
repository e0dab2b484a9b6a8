/*
 * Supplies EnvironmentInfo to Dagger by calling the module's no-argument provider method and
 * rejecting a null result. Because the factory has no fields, create() hands out one shared
 * instance.
 */
package com.ixtenix.sabretooth.di;

import com.ixtenix.felis.core.info.EnvironmentInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SabretoothModule_ProvideEnvironmentInfo$application_unityReleaseFactory implements Factory<EnvironmentInfo> {
  @Override
  public EnvironmentInfo get() {
    return provideEnvironmentInfo$application_unityRelease();
  }

  public static SabretoothModule_ProvideEnvironmentInfo$application_unityReleaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EnvironmentInfo provideEnvironmentInfo$application_unityRelease() {
    return Preconditions.<EnvironmentInfo>checkNotNullFromProvides(SabretoothModule.provideEnvironmentInfo$application_unityRelease());
  }

  /**
   * The JVM initializes this holder class on first access to INSTANCE, so the single instance is
   * created lazily and only once, even with concurrent create() calls.
   */
  private static final class InstanceHolder {
    private static final SabretoothModule_ProvideEnvironmentInfo$application_unityReleaseFactory INSTANCE = new SabretoothModule_ProvideEnvironmentInfo$application_unityReleaseFactory();
  }
}
