/*
 * Supplies the NavigationEngineHandler, which the EngineHelper factory in this package also takes
 * as one of its providers. get() reads the engine binding and then the inventory binding and
 * passes both to the module method. The module's result is checked for null before it is returned.
 */
package com.ixtenix.sabretooth.di;

import com.ixtenix.engine.EngineBinding;
import com.ixtenix.engine.NavigationEngineHandler;
import com.ixtenix.engine.inventory.InventoryBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_ProvideNavigationEngineHandler$application_unityReleaseFactory implements Factory<NavigationEngineHandler> {
  private final Provider<EngineBinding> engineBindingProvider;

  /**
   * Both providers are set only in the constructor and are queried once per get() call, in
   * declaration order.
   */
  private final Provider<InventoryBinding> inventoryBindingProvider;

  public SabretoothModule_ProvideNavigationEngineHandler$application_unityReleaseFactory(
      Provider<EngineBinding> engineBindingProvider,
      Provider<InventoryBinding> inventoryBindingProvider) {
    this.engineBindingProvider = engineBindingProvider;
    this.inventoryBindingProvider = inventoryBindingProvider;
  }

  @Override
  public NavigationEngineHandler get() {
    return provideNavigationEngineHandler$application_unityRelease(engineBindingProvider.get(), inventoryBindingProvider.get());
  }

  public static SabretoothModule_ProvideNavigationEngineHandler$application_unityReleaseFactory create(
      Provider<EngineBinding> engineBindingProvider,
      Provider<InventoryBinding> inventoryBindingProvider) {
    return new SabretoothModule_ProvideNavigationEngineHandler$application_unityReleaseFactory(engineBindingProvider, inventoryBindingProvider);
  }

  public static NavigationEngineHandler provideNavigationEngineHandler$application_unityRelease(
      EngineBinding engineBinding, InventoryBinding inventoryBinding) {
    // Throws a NullPointerException for a null module result; the two bindings are passed through
    // without checks.
    return Preconditions.<NavigationEngineHandler>checkNotNullFromProvides(SabretoothModule.provideNavigationEngineHandler$application_unityRelease(engineBinding, inventoryBinding));
  }
}
