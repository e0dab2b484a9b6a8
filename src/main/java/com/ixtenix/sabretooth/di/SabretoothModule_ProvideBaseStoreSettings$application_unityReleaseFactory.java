/*
 * Supplies BaseStoreSettings built from an Activity and a Loader, both held as providers and
 * resolved only when get() runs. The two values go to SabretoothModule's provide method, and the
 * static overload takes them directly from a caller that already has them.
 */
package com.ixtenix.sabretooth.di;

import android.app.Activity;

import com.ixtenix.engine.store.settings.BaseStoreSettings;
import com.ixtenix.felis.base.loader.Loader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_ProvideBaseStoreSettings$application_unityReleaseFactory implements Factory<BaseStoreSettings> {
  private final Provider<Activity> activityProvider;

  private final Provider<Loader> loaderProvider;

  public SabretoothModule_ProvideBaseStoreSettings$application_unityReleaseFactory(
      Provider<Activity> activityProvider, Provider<Loader> loaderProvider) {
    this.activityProvider = activityProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public BaseStoreSettings get() {
    // Arguments resolve left to right, so the Activity is fetched before the Loader; an exception
    // from the activity provider means the loader provider is never asked.
    return provideBaseStoreSettings$application_unityRelease(activityProvider.get(), loaderProvider.get());
  }

  public static SabretoothModule_ProvideBaseStoreSettings$application_unityReleaseFactory create(
      Provider<Activity> activityProvider, Provider<Loader> loaderProvider) {
    return new SabretoothModule_ProvideBaseStoreSettings$application_unityReleaseFactory(activityProvider, loaderProvider);
  }

  public static BaseStoreSettings provideBaseStoreSettings$application_unityRelease(
      Activity activity, Loader loader) {
    // A null from the module method raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SabretoothModule.provideBaseStoreSettings$application_unityRelease(activity, loader));
  }
}
