/*
 * Supplies an Inventory built from a FragmentActivity by delegating to SabretoothModule.Companion.
 * get() asks the activity provider for an activity on each call and passes it straight through,
 * while the static provide method does the same for a caller that already holds an activity.
 */
package com.ixtenix.sabretooth.di;

import androidx.fragment.app.FragmentActivity;

import com.ixtenix.felis.inventory.Inventory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_Companion_ProvideInventory$application_unityReleaseFactory implements Factory<Inventory> {
  private final Provider<FragmentActivity> activityProvider;

  public SabretoothModule_Companion_ProvideInventory$application_unityReleaseFactory(
      Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Inventory get() {
    return provideInventory$application_unityRelease(activityProvider.get());
  }

  public static SabretoothModule_Companion_ProvideInventory$application_unityReleaseFactory create(
      Provider<FragmentActivity> activityProvider) {
    return new SabretoothModule_Companion_ProvideInventory$application_unityReleaseFactory(activityProvider);
  }

  public static Inventory provideInventory$application_unityRelease(FragmentActivity activity) {
    // A null from the module method raises a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideInventory$application_unityRelease(activity));
  }
}
