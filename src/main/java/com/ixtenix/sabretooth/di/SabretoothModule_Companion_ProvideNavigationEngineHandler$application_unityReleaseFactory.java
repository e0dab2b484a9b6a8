/*
 * Supplies a NavigationEngineHandler that combines an EngineBinding with an InventoryBinding, both
 * taken from their providers and passed to SabretoothModule.Companion. The factory keeps only the
 * two providers, and nothing is resolved until get() runs.
 */
package com.ixtenix.sabretooth.di;

import com.ixtenix.engine.EngineBinding;
import com.ixtenix.engine.NavigationEngineHandler;
import com.ixtenix.engine.inventory.InventoryBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_Companion_ProvideNavigationEngineHandler$application_unityReleaseFactory implements Factory<NavigationEngineHandler> {
  private final Provider<EngineBinding> engineBindingProvider;

  private final Provider<InventoryBinding> inventoryBindingProvider;

  public SabretoothModule_Companion_ProvideNavigationEngineHandler$application_unityReleaseFactory(
      Provider<EngineBinding> engineBindingProvider,
      Provider<InventoryBinding> inventoryBindingProvider) {
    this.engineBindingProvider = engineBindingProvider;
    this.inventoryBindingProvider = inventoryBindingProvider;
  }

  @Override
  public NavigationEngineHandler get() {
    // Java evaluates arguments left to right, so the EngineBinding is resolved before the
    // InventoryBinding; if either provider throws, the module method is not called.
    return provideNavigationEngineHandler$application_unityRelease(engineBindingProvider.get(), inventoryBindingProvider.get());
  }

  public static SabretoothModule_Companion_ProvideNavigationEngineHandler$application_unityReleaseFactory create(
      Provider<EngineBinding> engineBindingProvider,
      Provider<InventoryBinding> inventoryBindingProvider) {
    return new SabretoothModule_Companion_ProvideNavigationEngineHandler$application_unityReleaseFactory(engineBindingProvider, inventoryBindingProvider);
  }

  public static NavigationEngineHandler provideNavigationEngineHandler$application_unityRelease(
      EngineBinding engineBinding, InventoryBinding inventoryBinding) {
    // The static form takes already resolved bindings, and a null result from the module method
    // raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideNavigationEngineHandler$application_unityRelease(engineBinding, inventoryBinding));
  }
}
