/*
 * Provides SharedPreferences built from a Context, an EnvironmentInfo and a set of
 * SharedPrefsMigration objects. get() resolves those three providers and passes the values to
 * provideSharedPreferences. That method calls the static
 * PersistenceModule.provideSharedPreferences and turns a null result into a NullPointerException.
 * Nothing but the providers is held, so every get() call reaches the module again.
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

public final class PreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<EnvironmentInfo> environmentInfoProvider;

  /**
   * Holds the Set of SharedPrefsMigration values passed to the module as its third argument; an
   * empty set is forwarded as is.
   */
  private final Provider<Set<SharedPrefsMigration>> trackersProvider;

  public PreferencesFactory(Provider<Context> contextProvider,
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

  public static PreferencesFactory create(Provider<Context> contextProvider,
      Provider<EnvironmentInfo> environmentInfoProvider,
      Provider<Set<SharedPrefsMigration>> trackersProvider) {
    return new PreferencesFactory(contextProvider, environmentInfoProvider, trackersProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context,
      EnvironmentInfo environmentInfo, Set<SharedPrefsMigration> trackers) {
    return Preconditions.checkNotNullFromProvides(
        PersistenceModule.provideSharedPreferences(context, environmentInfo, trackers));
  }
}
