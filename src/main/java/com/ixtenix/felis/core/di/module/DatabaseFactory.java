/*
 * Creates the FelisDatabase from an Android Context, a LegacyEventMigrationCallback and a set of
 * Room Migration objects. get() pulls all three from its providers and calls provideFelisDatabase.
 * That method passes them unchanged to PersistenceModule.provideDatabase and throws
 * NullPointerException if it gets null back. The factory keeps no database reference, so each
 * get() call goes through the module again.
 */
package com.ixtenix.felis.core.di.module;

import android.content.Context;

import androidx.room.migration.Migration;

import com.ixtenix.felis.core.di.LegacyEventsMigration.LegacyEventMigrationCallback;

import com.ixtenix.felis.core.database.FelisDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class DatabaseFactory implements Factory<FelisDatabase> {
  private final Provider<Context> contextProvider;

  private final Provider<LegacyEventMigrationCallback> configProvider;

  /**
   * Room Migration steps, handed to the module as one Set; an empty set is passed on as is.
   */
  private final Provider<Set<Migration>> migrationsProvider;

  public DatabaseFactory(Provider<Context> contextProvider,
      Provider<LegacyEventMigrationCallback> configProvider,
      Provider<Set<Migration>> migrationsProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.migrationsProvider = migrationsProvider;
  }

  @Override
  public FelisDatabase get() {
    return provideFelisDatabase(contextProvider.get(), configProvider.get(), migrationsProvider.get());
  }

  public static DatabaseFactory create(Provider<Context> contextProvider,
      Provider<LegacyEventMigrationCallback> configProvider,
      Provider<Set<Migration>> migrationsProvider) {
    return new DatabaseFactory(contextProvider, configProvider, migrationsProvider);
  }

  public static FelisDatabase provideFelisDatabase(Context context,
      LegacyEventMigrationCallback config, Set<Migration> migrations) {
    return Preconditions.checkNotNullFromProvides(
        PersistenceModule.provideDatabase(context, config, migrations));
  }
}
