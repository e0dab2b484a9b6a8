/*
 * Supplies the Billing object to Dagger. Both get() and the static provide method call the
 * module's no-argument method, and a null result raises a NullPointerException instead of being
 * returned.
 */
package com.ixtenix.sabretooth.di;

import com.ixtenix.felis.billing.api.Billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SabretoothModule_ProvideFelisBilling$application_unityReleaseFactory implements Factory<Billing> {
  @Override
  public Billing get() {
    return provideFelisBilling$application_unityRelease();
  }

  public static SabretoothModule_ProvideFelisBilling$application_unityReleaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Billing provideFelisBilling$application_unityRelease() {
    return Preconditions.<Billing>checkNotNullFromProvides(SabretoothModule.provideFelisBilling$application_unityRelease());
  }

  /**
   * Holds the one stateless factory. Class initialization runs on the first create() call, and the
   * JVM performs it only once.
   */
  private static final class InstanceHolder {
    private static final SabretoothModule_ProvideFelisBilling$application_unityReleaseFactory INSTANCE = new SabretoothModule_ProvideFelisBilling$application_unityReleaseFactory();
  }
}
