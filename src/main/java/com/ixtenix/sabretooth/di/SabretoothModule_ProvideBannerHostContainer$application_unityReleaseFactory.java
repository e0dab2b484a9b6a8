/*
 * Supplies a RelativeLayout built from an Activity through SabretoothModule's provide method,
 * fetching the Activity from its provider each time get() runs.
 */
package com.ixtenix.sabretooth.di;

import android.app.Activity;
import android.widget.RelativeLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_ProvideBannerHostContainer$application_unityReleaseFactory implements Factory<RelativeLayout> {
  private final Provider<Activity> activityProvider;

  public SabretoothModule_ProvideBannerHostContainer$application_unityReleaseFactory(
      Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public RelativeLayout get() {
    return provideBannerHostContainer$application_unityRelease(activityProvider.get());
  }

  public static SabretoothModule_ProvideBannerHostContainer$application_unityReleaseFactory create(
      Provider<Activity> activityProvider) {
    return new SabretoothModule_ProvideBannerHostContainer$application_unityReleaseFactory(activityProvider);
  }

  public static RelativeLayout provideBannerHostContainer$application_unityRelease(
      Activity activity) {
    // Each get() calls the module method again, which decides whether a new layout or an existing
    // one comes back; a null return raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SabretoothModule.provideBannerHostContainer$application_unityRelease(activity));
  }
}
