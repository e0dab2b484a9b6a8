/*
 * Builds the GameWallPlugin from an Activity, the EngineMessenger, an EngineBinding, the
 * BillingBinding and the Inventory, resolving each through its provider when get runs. The five
 * values are passed positionally to the module's companion method, whose result must be non-null
 * or a NullPointerException is thrown.
 */
package com.ixtenix.sabretooth.di;

import android.app.Activity;

import com.ixtenix.engine.EngineBinding;
import com.ixtenix.engine.billing.BillingBinding;
import com.ixtenix.engine.gamewall.GameWallPlugin;
import com.ixtenix.engine.messaging.EngineMessenger;
import com.ixtenix.felis.inventory.Inventory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_Companion_ProvideGameWallPlugin$application_unityReleaseFactory implements Factory<GameWallPlugin> {
  private final Provider<Activity> activityProvider;

  private final Provider<EngineMessenger> engineMessengerProvider;

  private final Provider<EngineBinding> engineBindingProvider;

  private final Provider<BillingBinding> billingBindingProvider;

  private final Provider<Inventory> inventoryProvider;

  /**
   * Captures the five providers without calling them, so constructing the factory creates none of
   * the dependencies.
   */
  public SabretoothModule_Companion_ProvideGameWallPlugin$application_unityReleaseFactory(
      Provider<Activity> activityProvider, Provider<EngineMessenger> engineMessengerProvider,
      Provider<EngineBinding> engineBindingProvider,
      Provider<BillingBinding> billingBindingProvider, Provider<Inventory> inventoryProvider) {
    this.activityProvider = activityProvider;
    this.engineMessengerProvider = engineMessengerProvider;
    this.engineBindingProvider = engineBindingProvider;
    this.billingBindingProvider = billingBindingProvider;
    this.inventoryProvider = inventoryProvider;
  }

  @Override
  public GameWallPlugin get() {
    // Resolution runs left to right: activity, messenger, engine binding, billing binding,
    // inventory. If the billing binding provider throws, the first three have already been
    // resolved and the inventory never is. No result is cached, so repeated get calls resolve
    // fresh values unless the providers themselves reuse instances.
    return provideGameWallPlugin$application_unityRelease(activityProvider.get(), engineMessengerProvider.get(), engineBindingProvider.get(), billingBindingProvider.get(), inventoryProvider.get());
  }

  public static SabretoothModule_Companion_ProvideGameWallPlugin$application_unityReleaseFactory create(
      Provider<Activity> activityProvider, Provider<EngineMessenger> engineMessengerProvider,
      Provider<EngineBinding> engineBindingProvider,
      Provider<BillingBinding> billingBindingProvider, Provider<Inventory> inventoryProvider) {
    return new SabretoothModule_Companion_ProvideGameWallPlugin$application_unityReleaseFactory(activityProvider, engineMessengerProvider, engineBindingProvider, billingBindingProvider, inventoryProvider);
  }

  /**
   * Direct entry for callers that already hold the five objects. It applies the same non-null
   * check on the module's result.
   */
  public static GameWallPlugin provideGameWallPlugin$application_unityRelease(Activity activity,
      EngineMessenger engineMessenger, EngineBinding engineBinding, BillingBinding billingBinding,
      Inventory inventory) {
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideGameWallPlugin$application_unityRelease(activity, engineMessenger, engineBinding, billingBinding, inventory));
  }
}
