/*
 * Builds a PreferencesUidProvider whose SharedPreferences arrive through a Lazy. The preferences
 * Provider is therefore not called until the UID provider first reads them, and each instance
 * caches its own result.
 */
package com.ixtenix.felis.core.info.uid.provider;

import android.content.SharedPreferences;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesUidProviderFactory implements Factory<PreferencesUidProvider> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PreferencesUidProviderFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static PreferencesUidProvider newInstance(Lazy<SharedPreferences> preferences) {
    return new PreferencesUidProvider(preferences);
  }

  public static PreferencesUidProviderFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesUidProviderFactory(preferencesProvider);
  }

  @Override
  public PreferencesUidProvider get() {
    // A new DoubleCheck wrapper per call keeps the caches of separate instances apart.
    return newInstance(DoubleCheck.lazy(preferencesProvider));
  }
}
