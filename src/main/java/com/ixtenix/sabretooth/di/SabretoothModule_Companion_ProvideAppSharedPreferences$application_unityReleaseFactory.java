/*
 * Builds the app's SharedPreferences from a Context supplied by an injected provider. The
 * construction itself is left to the module's companion method, and a null result is rejected with
 * a NullPointerException.
 */
package com.ixtenix.sabretooth.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_Companion_ProvideAppSharedPreferences$application_unityReleaseFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public SabretoothModule_Companion_ProvideAppSharedPreferences$application_unityReleaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is fetched fresh on each get. Whether callers share one preferences object
    // depends on the module method, not on this factory.
    return provideAppSharedPreferences$application_unityRelease(contextProvider.get());
  }

  public static SabretoothModule_Companion_ProvideAppSharedPreferences$application_unityReleaseFactory create(
      Provider<Context> contextProvider) {
    return new SabretoothModule_Companion_ProvideAppSharedPreferences$application_unityReleaseFactory(contextProvider);
  }

  public static SharedPreferences provideAppSharedPreferences$application_unityRelease(
      Context context) {
    return Preconditions.checkNotNullFromProvides(SabretoothModule.Companion.provideAppSharedPreferences$application_unityRelease(context));
  }
}
