/*
 * Supplies a GridManager that the module builds from an Activity. Each get() fetches the activity
 * from its provider at call time rather than at construction, so the manager is tied to whatever
 * activity the provider returns at that moment.
 */
package com.ixtenix.sabretooth.di;

import android.app.Activity;

import com.ixtenix.funnetworks.grid.GridManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_ProvideGridManager$application_unityReleaseFactory implements Factory<GridManager> {
  private final Provider<Activity> activityProvider;

  public SabretoothModule_ProvideGridManager$application_unityReleaseFactory(
      Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public GridManager get() {
    return provideGridManager$application_unityRelease(activityProvider.get());
  }

  public static SabretoothModule_ProvideGridManager$application_unityReleaseFactory create(
      Provider<Activity> activityProvider) {
    return new SabretoothModule_ProvideGridManager$application_unityReleaseFactory(activityProvider);
  }

  public static GridManager provideGridManager$application_unityRelease(Activity activity) {
    // Throws a NullPointerException when the module returns null instead of a manager.
    return Preconditions.<GridManager>checkNotNullFromProvides(SabretoothModule.provideGridManager$application_unityRelease(activity));
  }
}
