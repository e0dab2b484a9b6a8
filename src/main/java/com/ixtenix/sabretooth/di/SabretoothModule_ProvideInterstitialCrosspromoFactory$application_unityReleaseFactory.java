/*
 * Supplies an InterstitialCrosspromoFactory, which is a separate type from Dagger's Factory
 * interface that this class implements. get() reads the EngineBinding from its provider and passes
 * it to the module method. The static provide method can be called directly with a binding, and
 * create() wraps a provider in a new factory.
 */
package com.ixtenix.sabretooth.di;

import com.ixtenix.engine.EngineBinding;
import com.ixtenix.engine.adapter.InterstitialCrosspromoFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_ProvideInterstitialCrosspromoFactory$application_unityReleaseFactory implements Factory<InterstitialCrosspromoFactory> {
  private final Provider<EngineBinding> engineBindingProvider;

  public SabretoothModule_ProvideInterstitialCrosspromoFactory$application_unityReleaseFactory(
      Provider<EngineBinding> engineBindingProvider) {
    this.engineBindingProvider = engineBindingProvider;
  }

  @Override
  public InterstitialCrosspromoFactory get() {
    return provideInterstitialCrosspromoFactory$application_unityRelease(engineBindingProvider.get());
  }

  public static SabretoothModule_ProvideInterstitialCrosspromoFactory$application_unityReleaseFactory create(
      Provider<EngineBinding> engineBindingProvider) {
    return new SabretoothModule_ProvideInterstitialCrosspromoFactory$application_unityReleaseFactory(engineBindingProvider);
  }

  public static InterstitialCrosspromoFactory provideInterstitialCrosspromoFactory$application_unityRelease(
      EngineBinding engineBinding) {
    // The null check applies only to the module's result; a null engine binding is passed through
    // unchanged.
    return Preconditions.<InterstitialCrosspromoFactory>checkNotNullFromProvides(SabretoothModule.provideInterstitialCrosspromoFactory$application_unityRelease(engineBinding));
  }
}
