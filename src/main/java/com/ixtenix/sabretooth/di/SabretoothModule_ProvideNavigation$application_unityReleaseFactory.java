/*
 * Supplies the Navigation object, which the module builds from a FragmentActivity that get() reads
 * from its provider on each call. The factory keeps only that provider and no built Navigation, so
 * repeated get() calls ask the module again.
 */
package com.ixtenix.sabretooth.di;

import androidx.fragment.app.FragmentActivity;

import com.ixtenix.felis.navigation.Navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_ProvideNavigation$application_unityReleaseFactory implements Factory<Navigation> {
  private final Provider<FragmentActivity> activityProvider;

  public SabretoothModule_ProvideNavigation$application_unityReleaseFactory(
      Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Navigation get() {
    return provideNavigation$application_unityRelease(activityProvider.get());
  }

  public static SabretoothModule_ProvideNavigation$application_unityReleaseFactory create(
      Provider<FragmentActivity> activityProvider) {
    return new SabretoothModule_ProvideNavigation$application_unityReleaseFactory(activityProvider);
  }

  public static Navigation provideNavigation$application_unityRelease(FragmentActivity activity) {
    // A null result from the module method surfaces here as a NullPointerException.
    return Preconditions.<Navigation>checkNotNullFromProvides(SabretoothModule.provideNavigation$application_unityRelease(activity));
  }
}
