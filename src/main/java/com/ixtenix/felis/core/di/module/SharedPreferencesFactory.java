/*
 * Supplies SharedPreferences by passing a Context, an EnvironmentInfo and a Set of
 * SharedPrefsMigration to PersistenceModule.Companion.provideSharedPreferences. The three
 * providers are kept as fields. get() resolves them left to right, context first, and hands the
 * values to the static provideSharedPreferences, which rejects a null result with
 * NullPointerException. No preferences object is cached, so each get() goes back to the module.
 */
package com.ixtenix.felis.core.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.felis.core.info.EnvironmentInfo;
import com.ixtenix.felis.core.util.SharedPrefsMigration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<EnvironmentInfo> environmentInfoProvider;

  /**
   * Source of the SharedPrefsMigration set given to the module as its third argument.
   */
  private final Provider<Set<SharedPrefsMigration>> trackersProvider;

  public SharedPreferencesFactory(Provider<Context> contextProvider,
      Provider<EnvironmentInfo> environmentInfoProvider,
      Provider<Set<SharedPrefsMigration>> trackersProvider) {
    this.contextProvider = contextProvider;
    this.environmentInfoProvider = environmentInfoProvider;
    this.trackersProvider = trackersProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get(), environmentInfoProvider.get(), trackersProvider.get());
  }

  public static SharedPreferencesFactory create(Provider<Context> contextProvider,
      Provider<EnvironmentInfo> environmentInfoProvider,
      Provider<Set<SharedPrefsMigration>> trackersProvider) {
    return new SharedPreferencesFactory(contextProvider, environmentInfoProvider, trackersProvider);
  }

  /**
   * Lets callers that already hold the three values obtain preferences without a factory.
   */
  public static SharedPreferences provideSharedPreferences(Context context,
      EnvironmentInfo environmentInfo, Set<SharedPrefsMigration> trackers) {
    return Preconditions.checkNotNullFromProvides(
        PersistenceModule.Companion.provideSharedPreferences(context, environmentInfo, trackers));
  }
}
