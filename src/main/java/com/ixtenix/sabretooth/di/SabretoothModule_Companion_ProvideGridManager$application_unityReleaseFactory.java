/*
 * Creates the GridManager from an Activity supplied by a provider. The construction is delegated
 * to the module's companion method, and a null result is rejected with a NullPointerException.
 */
package com.ixtenix.sabretooth.di;

import android.app.Activity;

import com.ixtenix.funnetworks.grid.GridManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_Companion_ProvideGridManager$application_unityReleaseFactory implements Factory<GridManager> {
  private final Provider<Activity> activityProvider;

  public SabretoothModule_Companion_ProvideGridManager$application_unityReleaseFactory(
      Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public GridManager get() {
    // The Activity is looked up on every get, and a new module call follows each time; this
    // factory holds no instance of its own.
    return provideGridManager$application_unityRelease(activityProvider.get());
  }

  public static SabretoothModule_Companion_ProvideGridManager$application_unityReleaseFactory create(
      Provider<Activity> activityProvider) {
    return new SabretoothModule_Companion_ProvideGridManager$application_unityReleaseFactory(activityProvider);
  }

  public static GridManager provideGridManager$application_unityRelease(Activity activity) {
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideGridManager$application_unityRelease(activity));
  }
}
