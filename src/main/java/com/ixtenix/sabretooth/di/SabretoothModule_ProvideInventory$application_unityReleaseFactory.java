/*
 * Supplies the Inventory that the module builds from a FragmentActivity. get() resolves the
 * activity only when called, and the result passes through a null check that throws a
 * NullPointerException rather than returning null.
 */
package com.ixtenix.sabretooth.di;

import androidx.fragment.app.FragmentActivity;

import com.ixtenix.felis.inventory.Inventory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_ProvideInventory$application_unityReleaseFactory implements Factory<Inventory> {
  private final Provider<FragmentActivity> activityProvider;

  public SabretoothModule_ProvideInventory$application_unityReleaseFactory(
      Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Inventory get() {
    // Each call produces whatever the module returns for the current activity; this factory caches
    // nothing.
    return provideInventory$application_unityRelease(activityProvider.get());
  }

  public static SabretoothModule_ProvideInventory$application_unityReleaseFactory create(
      Provider<FragmentActivity> activityProvider) {
    return new SabretoothModule_ProvideInventory$application_unityReleaseFactory(activityProvider);
  }

  public static Inventory provideInventory$application_unityRelease(FragmentActivity activity) {
    return Preconditions.<Inventory>checkNotNullFromProvides(SabretoothModule.provideInventory$application_unityRelease(activity));
  }
}
