/*
 * Supplies a SharedPreferences by resolving a Context on each get() and passing it to
 * SabretoothModule's provide method. The static method serves callers that already hold a Context.
 */
package com.ixtenix.sabretooth.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SabretoothModule_ProvideAppSharedPreferences$application_unityReleaseFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public SabretoothModule_ProvideAppSharedPreferences$application_unityReleaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideAppSharedPreferences$application_unityRelease(contextProvider.get());
  }

  public static SabretoothModule_ProvideAppSharedPreferences$application_unityReleaseFactory create(
      Provider<Context> contextProvider) {
    return new SabretoothModule_ProvideAppSharedPreferences$application_unityReleaseFactory(contextProvider);
  }

  public static SharedPreferences provideAppSharedPreferences$application_unityRelease(
      Context context) {
    // Each call runs the module method again, and a null result is turned into a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(SabretoothModule.provideAppSharedPreferences$application_unityRelease(context));
  }
}
