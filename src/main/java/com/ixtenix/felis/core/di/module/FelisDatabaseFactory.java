/*
 * Supplies FelisDatabase by feeding a Context, a LegacyEventMigrationCallback and a Set of Room
 * Migration instances to PersistenceModule.Companion.provideDatabase. get() resolves the three
 * providers in parameter order and relies on the static provideFelisDatabase, which throws
 * NullPointerException if the module returns null. Since only providers are stored, each get()
 * requests a database from the module again.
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

public final class FelisDatabaseFactory implements Factory<FelisDatabase> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the LegacyEventMigrationCallback that the module receives as its config argument.
   */
  private final Provider<LegacyEventMigrationCallback> configProvider;

  private final Provider<Set<Migration>> migrationsProvider;

  public FelisDatabaseFactory(Provider<Context> contextProvider,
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

  public static FelisDatabaseFactory create(Provider<Context> contextProvider,
      Provider<LegacyEventMigrationCallback> configProvider,
      Provider<Set<Migration>> migrationsProvider) {
    return new FelisDatabaseFactory(contextProvider, configProvider, migrationsProvider);
  }

  /**
   * Callable directly with ready values, skipping the providers.
   */
  public static FelisDatabase provideFelisDatabase(Context context,
      LegacyEventMigrationCallback config, Set<Migration> migrations) {
    return Preconditions.checkNotNullFromProvides(
        PersistenceModule.Companion.provideDatabase(context, config, migrations));
  }
}
