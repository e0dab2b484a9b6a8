/*
 * Supplies the Billing service from the module's companion method, which takes no inputs. Every
 * create call hands out one shared factory instance.
 */
package com.ixtenix.sabretooth.di;

import com.ixtenix.felis.billing.api.Billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SabretoothModule_Companion_ProvideFelisBilling$application_unityReleaseFactory implements Factory<Billing> {
  @Override
  public Billing get() {
    // Each get calls the module method again. Any reuse of one Billing object would have to come
    // from that method, not from this factory.
    return provideFelisBilling$application_unityRelease();
  }

  public static SabretoothModule_Companion_ProvideFelisBilling$application_unityReleaseFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null Billing from the module is turned into a NullPointerException here.
   */
  public static Billing provideFelisBilling$application_unityRelease() {
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideFelisBilling$application_unityRelease());
  }

  private static final class InstanceHolder {
    private static final SabretoothModule_Companion_ProvideFelisBilling$application_unityReleaseFactory INSTANCE = new SabretoothModule_Companion_ProvideFelisBilling$application_unityReleaseFactory();
  }
}
