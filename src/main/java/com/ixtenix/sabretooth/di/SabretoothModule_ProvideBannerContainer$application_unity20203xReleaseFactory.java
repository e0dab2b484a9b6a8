/*
 * Dagger factory that supplies the banner container FrameLayout by calling the static provide
 * method on SabretoothModule itself, not on its companion. Each get() call takes the current
 * Activity from its provider and returns the container the module builds for it.
 */
package com.ixtenix.sabretooth.di;

import android.app.Activity;
import android.widget.FrameLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SabretoothModule_ProvideBannerContainer$application_unity20203xReleaseFactory implements Factory<FrameLayout> {
  private final Provider<Activity> activityProvider;

  public SabretoothModule_ProvideBannerContainer$application_unity20203xReleaseFactory(
      Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public FrameLayout get() {
    // No instance is cached; every request runs the module method again with the provider's
    // Activity.
    return provideBannerContainer$application_unity20203xRelease(activityProvider.get());
  }

  public static SabretoothModule_ProvideBannerContainer$application_unity20203xReleaseFactory create(
      Provider<Activity> activityProvider) {
    return new SabretoothModule_ProvideBannerContainer$application_unity20203xReleaseFactory(activityProvider);
  }

  public static FrameLayout provideBannerContainer$application_unity20203xRelease(Activity activity) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // container.
    return Preconditions.checkNotNullFromProvides(SabretoothModule.provideBannerContainer$application_unity20203xRelease(activity));
  }
}
