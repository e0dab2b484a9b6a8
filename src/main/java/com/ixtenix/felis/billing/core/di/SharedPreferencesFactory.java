/*
 * Supplies the billing SharedPreferences: get() fetches a Context and a LegacyPrefsMigrator from
 * their providers and passes both to the preferences module, which returns the instance to use.
 */
package com.ixtenix.felis.billing.core.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.felis.billing.core.LegacyPrefsMigrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<LegacyPrefsMigrator> preferencesSourceProvider;

  public SharedPreferencesFactory(Provider<Context> contextProvider,
      Provider<LegacyPrefsMigrator> preferencesSourceProvider) {
    this.contextProvider = contextProvider;
    this.preferencesSourceProvider = preferencesSourceProvider;
  }

  @Override
  public SharedPreferences get() {
    // Both providers are read on each call, context first. The component caches this factory
    // through DoubleCheck, so there it runs at most once.
    return provideSharedPreferences(contextProvider.get(), preferencesSourceProvider.get());
  }

  public static SharedPreferences provideSharedPreferences(Context context,
      LegacyPrefsMigrator preferencesSource) {
    // A null result throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(PreferencesModule.PreferencesProvider.providePreferences(context, preferencesSource));
  }

  public static SharedPreferencesFactory create(Provider<Context> contextProvider,
      Provider<LegacyPrefsMigrator> preferencesSourceProvider) {
    return new SharedPreferencesFactory(contextProvider, preferencesSourceProvider);
  }
}
