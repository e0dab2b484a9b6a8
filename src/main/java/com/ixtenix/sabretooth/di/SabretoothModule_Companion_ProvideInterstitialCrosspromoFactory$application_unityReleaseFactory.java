/*
 * Supplies an InterstitialCrosspromoFactory to the dependency graph by taking an EngineBinding
 * from its provider and passing it to the provide method on SabretoothModule.Companion. get()
 * resolves the binding only when it runs, not when the factory is built, and the static provide
 * method serves callers that already hold a binding.
 */
package com.ixtenix.sabretooth.di;

import com.ixtenix.engine.EngineBinding;
import com.ixtenix.engine.adapter.InterstitialCrosspromoFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_Companion_ProvideInterstitialCrosspromoFactory$application_unityReleaseFactory implements Factory<InterstitialCrosspromoFactory> {
  /**
   * Asked for a binding on every get() call, so whether repeated calls see the same EngineBinding
   * depends on this provider.
   */
  private final Provider<EngineBinding> engineBindingProvider;

  public SabretoothModule_Companion_ProvideInterstitialCrosspromoFactory$application_unityReleaseFactory(
      Provider<EngineBinding> engineBindingProvider) {
    this.engineBindingProvider = engineBindingProvider;
  }

  @Override
  public InterstitialCrosspromoFactory get() {
    return provideInterstitialCrosspromoFactory$application_unityRelease(engineBindingProvider.get());
  }

  public static SabretoothModule_Companion_ProvideInterstitialCrosspromoFactory$application_unityReleaseFactory create(
      Provider<EngineBinding> engineBindingProvider) {
    return new SabretoothModule_Companion_ProvideInterstitialCrosspromoFactory$application_unityReleaseFactory(engineBindingProvider);
  }

  public static InterstitialCrosspromoFactory provideInterstitialCrosspromoFactory$application_unityRelease(
      EngineBinding engineBinding) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideInterstitialCrosspromoFactory$application_unityRelease(engineBinding));
  }
}
