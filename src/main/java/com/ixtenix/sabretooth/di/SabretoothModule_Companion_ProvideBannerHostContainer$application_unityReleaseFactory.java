/*
 * Yields the RelativeLayout that hosts banners by passing the Activity from its provider to the
 * module's companion method. A null layout from the module stops injection with a
 * NullPointerException.
 */
package com.ixtenix.sabretooth.di;

import android.app.Activity;
import android.widget.RelativeLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_Companion_ProvideBannerHostContainer$application_unityReleaseFactory implements Factory<RelativeLayout> {
  private final Provider<Activity> activityProvider;

  public SabretoothModule_Companion_ProvideBannerHostContainer$application_unityReleaseFactory(
      Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public RelativeLayout get() {
    return provideBannerHostContainer$application_unityRelease(activityProvider.get());
  }

  public static SabretoothModule_Companion_ProvideBannerHostContainer$application_unityReleaseFactory create(
      Provider<Activity> activityProvider) {
    return new SabretoothModule_Companion_ProvideBannerHostContainer$application_unityReleaseFactory(activityProvider);
  }

  /**
   * Static entry point for callers that already hold the Activity and have no provider. It applies
   * the same non-null check as get.
   */
  public static RelativeLayout provideBannerHostContainer$application_unityRelease(
      Activity activity) {
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideBannerHostContainer$application_unityRelease(activity));
  }
}
