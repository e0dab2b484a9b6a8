/*
 * Provides storage for the core: the private FelisCore preferences, the Room database felis.db and
 * a cache directory under internal storage, all cached per component. The preferences run
 * registered SharedPrefsMigration steps once per app version change. The database applies legacy
 * migrations both when first created and on version upgrades. The Multibinds declaration lets the
 * legacy migration set be injected even when no module contributes to it.
 */
package com.ixtenix.felis.core.di.module

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixtenix.felis.core.di.LegacyEventsMigration.LegacyEventMigrationCallback
import com.ixtenix.felis.core.di.annotation.FelisPreferences
import com.ixtenix.felis.core.di.annotation.LegacyDbMigrations
import com.ixtenix.felis.core.di.annotation.StorageCacheDir
import com.ixtenix.felis.base.loader.di.annotation.FelisScope
import com.ixtenix.felis.core.database.FelisDatabase
import com.ixtenix.felis.core.info.EnvironmentInfo
import com.ixtenix.felis.core.util.SharedPrefsMigration
import dagger.Module
import dagger.Provides
import dagger.multibindings.Multibinds
import java.io.File

/**
 * Preference file name and the key that stores the last version code whose migrations have been
 * run.
 */
private const val PREFS_NAME = "FelisCore"
private const val VERSION_CODE_KEY = "versionCode"

@Module
internal abstract class PersistenceModule {

    /**
     * Without this declaration, injecting the qualified Set<Migration> would fail to compile when
     * no module contributes an element; with it, the set may be empty.
     */
    @Multibinds
    @LegacyDbMigrations
    abstract fun provideLegacyMigrations(): Set<Migration>

    @Module
    companion object {

        @FelisScope
        @Provides
        @JvmStatic
        @FelisPreferences
        fun provideSharedPreferences(
            context: Context,
            environmentInfo: EnvironmentInfo,
            migrations: @JvmSuppressWildcards Set<SharedPrefsMigration>
        ): SharedPreferences {
            val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

            // Run the preference migrations once whenever the app version code changes
            val newVersion = environmentInfo.appVersionCode
            // The -1 default marks a fresh install: with version code 120, the first run calls
            // each migration with (-1, 120) and stores 120, and later runs see equal values and
            // skip.
            val oldVersion = prefs.getLong(VERSION_CODE_KEY, -1)
            if (newVersion != oldVersion) {
                migrations.forEach {
                    it.onUpgrade(context, prefs, oldVersion, newVersion)
                }

                // Written only after every migration returns, so if one throws, the old value
                // stays and all migrations run again on the next start; the edit extension applies
                // asynchronously.
                prefs.edit {
                    putLong(VERSION_CODE_KEY, newVersion)
                }
            }

            return prefs
        }

        @FelisScope
        @Provides
        @JvmStatic
        fun provideDatabase(
            context: Context,
            o7AnalyticsUpgrade: LegacyEventMigrationCallback,
            @LegacyDbMigrations legacyDbMigrations: Set<@JvmSuppressWildcards Migration>
        ): FelisDatabase {
            val builder = Room.databaseBuilder(context, FelisDatabase::class.java, "felis.db")
                .addCallback(
                    object : RoomDatabase.Callback() {
                        // Runs only when the database file is first created, when Room applies no
                        // migrations; the legacy migrations are therefore run directly so a fresh
                        // database gets the same changes.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            o7AnalyticsUpgrade.onCreate(db)
                            legacyDbMigrations.forEach {
                                it.migrate(db)
                            }
                        }
                    }
                )

            // Registered as normal migrations as well, so an existing database is upgraded through
            // them when its version is older.
            legacyDbMigrations.forEach {
                builder.addMigrations(it)
            }
            FelisDatabase.getMigrations().forEach {
                builder.addMigrations(it)
            }

            // Room opens the database lazily, so create and migration work happen on the first
            // access, not here.
            return builder.build()
        }

        @FelisScope
        @Provides
        @JvmStatic
        @StorageCacheDir
        fun provideStorageCacheDir(environmentInfo: EnvironmentInfo): File {
            // mkdir creates only the last path segment and its result is ignored, so an existing
            // directory is returned unchanged and a failed creation returns the File anyway.
            val dir = File(environmentInfo.internalStoragePath, "storageCache").apply {
                mkdir()
            }
            return dir
        }
    }
}
