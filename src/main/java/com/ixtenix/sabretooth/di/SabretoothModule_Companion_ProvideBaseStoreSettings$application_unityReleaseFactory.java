/*
 * Produces BaseStoreSettings from two inputs, an Activity and a Loader, each pulled from its own
 * provider. Both are handed to the module's companion method, and a null result is rejected.
 */
package com.ixtenix.sabretooth.di;

import android.app.Activity;

import com.ixtenix.engine.store.settings.BaseStoreSettings;
import com.ixtenix.felis.base.loader.Loader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_Companion_ProvideBaseStoreSettings$application_unityReleaseFactory implements Factory<BaseStoreSettings> {
  private final Provider<Activity> activityProvider;

  private final Provider<Loader> loaderProvider;

  public SabretoothModule_Companion_ProvideBaseStoreSettings$application_unityReleaseFactory(
      Provider<Activity> activityProvider, Provider<Loader> loaderProvider) {
    this.activityProvider = activityProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public BaseStoreSettings get() {
    // Java evaluates arguments left to right, so the Activity provider is always queried before
    // the Loader provider. If the Activity provider throws, the Loader is never requested.
    return provideBaseStoreSettings$application_unityRelease(activityProvider.get(), loaderProvider.get());
  }

  public static SabretoothModule_Companion_ProvideBaseStoreSettings$application_unityReleaseFactory create(
      Provider<Activity> activityProvider, Provider<Loader> loaderProvider) {
    return new SabretoothModule_Companion_ProvideBaseStoreSettings$application_unityReleaseFactory(activityProvider, loaderProvider);
  }

  /**
   * Direct path for callers that already hold an Activity and a Loader. It skips the providers but
   * keeps the null check on the module's result.
   */
  public static BaseStoreSettings provideBaseStoreSettings$application_unityRelease(
      Activity activity, Loader loader) {
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideBaseStoreSettings$application_unityRelease(activity, loader));
  }
}
