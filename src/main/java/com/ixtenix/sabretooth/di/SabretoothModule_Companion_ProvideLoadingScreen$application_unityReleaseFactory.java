/*
 * Supplies a LoadingScreen built from a Loader through SabretoothModule.Companion's provide
 * method, with the static method open to callers that already hold a Loader.
 */
package com.ixtenix.sabretooth.di;

import com.ixtenix.felis.base.loader.Loader;
import com.ixtenix.loadingscreen.LoadingScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_Companion_ProvideLoadingScreen$application_unityReleaseFactory implements Factory<LoadingScreen> {
  private final Provider<Loader> loaderProvider;

  public SabretoothModule_Companion_ProvideLoadingScreen$application_unityReleaseFactory(
      Provider<Loader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public LoadingScreen get() {
    // The Loader is fetched only when get() runs, so building the factory never touches the loader
    // provider.
    return provideLoadingScreen$application_unityRelease(loaderProvider.get());
  }

  public static SabretoothModule_Companion_ProvideLoadingScreen$application_unityReleaseFactory create(
      Provider<Loader> loaderProvider) {
    return new SabretoothModule_Companion_ProvideLoadingScreen$application_unityReleaseFactory(loaderProvider);
  }

  public static LoadingScreen provideLoadingScreen$application_unityRelease(Loader loader) {
    // Each call reaches the module method again; if it returns null, a NullPointerException is
    // thrown instead.
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideLoadingScreen$application_unityRelease(loader));
  }
}
