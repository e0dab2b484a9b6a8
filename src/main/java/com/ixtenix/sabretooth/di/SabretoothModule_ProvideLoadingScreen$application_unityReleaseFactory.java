/*
 * Supplies the LoadingScreen by passing a Loader from its provider to the module method. create()
 * builds a new factory around that provider, and the static method lets a caller that already has
 * a Loader skip the provider.
 */
package com.ixtenix.sabretooth.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.loadingscreen.LoadingScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_ProvideLoadingScreen$application_unityReleaseFactory implements Factory<LoadingScreen> {
  private final Provider<Loader> loaderProvider;

  public SabretoothModule_ProvideLoadingScreen$application_unityReleaseFactory(
      Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public LoadingScreen get() {
    return provideLoadingScreen$application_unityRelease(loaderProvider.get());
  }

  public static SabretoothModule_ProvideLoadingScreen$application_unityReleaseFactory create(
      Provider<Loader> loaderProvider) {
    return new SabretoothModule_ProvideLoadingScreen$application_unityReleaseFactory(loaderProvider);
  }

  public static LoadingScreen provideLoadingScreen$application_unityRelease(Loader loader) {
    // Throws a NullPointerException if the module method returns null, so get() never returns
    // null.
    return Preconditions.<LoadingScreen>checkNotNullFromProvides(SabretoothModule.provideLoadingScreen$application_unityRelease(loader));
  }
}
