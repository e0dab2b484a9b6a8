/*
 * Supplies the GameWallPlugin binding. The factory keeps five providers, and each get() reads the
 * activity, messenger, engine binding, billing binding and inventory, in that order, and passes
 * them to the module method. The static provide method wraps that call with a null check, and
 * create() returns a new factory around the given providers.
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

public final class SabretoothModule_ProvideGameWallPlugin$application_unityReleaseFactory implements Factory<GameWallPlugin> {
  /**
   * This is the plain android.app.Activity type, not the FragmentActivity that other factories in
   * this package request, so this factory depends on a different binding key from those.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<EngineMessenger> engineMessengerProvider;

  private final Provider<EngineBinding> engineBindingProvider;

  private final Provider<BillingBinding> billingBindingProvider;

  private final Provider<Inventory> inventoryProvider;

  public SabretoothModule_ProvideGameWallPlugin$application_unityReleaseFactory(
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
    // No result is kept, so each call asks the module for a plugin again. If an earlier provider
    // throws, the later ones are not reached.
    return provideGameWallPlugin$application_unityRelease(activityProvider.get(), engineMessengerProvider.get(), engineBindingProvider.get(), billingBindingProvider.get(), inventoryProvider.get());
  }

  public static SabretoothModule_ProvideGameWallPlugin$application_unityReleaseFactory create(
      Provider<Activity> activityProvider, Provider<EngineMessenger> engineMessengerProvider,
      Provider<EngineBinding> engineBindingProvider,
      Provider<BillingBinding> billingBindingProvider, Provider<Inventory> inventoryProvider) {
    return new SabretoothModule_ProvideGameWallPlugin$application_unityReleaseFactory(activityProvider, engineMessengerProvider, engineBindingProvider, billingBindingProvider, inventoryProvider);
  }

  public static GameWallPlugin provideGameWallPlugin$application_unityRelease(Activity activity,
      EngineMessenger engineMessenger, EngineBinding engineBinding, BillingBinding billingBinding,
      Inventory inventory) {
    // A null return from the module method becomes a NullPointerException here.
    return Preconditions.<GameWallPlugin>checkNotNullFromProvides(SabretoothModule.provideGameWallPlugin$application_unityRelease(activity, engineMessenger, engineBinding, billingBinding, inventory));
  }
}
