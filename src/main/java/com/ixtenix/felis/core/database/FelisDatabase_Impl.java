/*
 * Room database implementation holding a single table of analytics events. createOpenHelper wires
 * a RoomOpenHelper delegate that creates, drops, opens and validates the version 2 schema, and
 * hands it to the configured SQLite helper factory. The invalidation tracker watches that same
 * table, and clearAllTables empties it. analyticsEventsDao builds one DAO per database instance on
 * first use, which all callers then share.
 */
package com.ixtenix.felis.core.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixtenix.felis.core.analytics.tracker.o7.AnalyticsEventsDaoImpl;
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FelisDatabase_Impl extends FelisDatabase {
    /**
     * volatile lets the unsynchronized fast path in analyticsEventsDao see a DAO published by
     * another thread.
     */
    private volatile O7AnalyticsEventsDao analyticsEventsDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 passed to the delegate is the schema version, which the open helper compares with
        // the version stored on disk to decide whether migration runs.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types and NOT NULL flags here must match the TableInfo built in
                // onValidateSchema, or validation reports a mismatch; seqNum is autoincremented by
                // SQLite, so inserts can leave it unset.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `o7_analytics_events` (`seqNum` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gid` TEXT NOT NULL, `eid` TEXT NOT NULL, `rts` INTEGER, `p1` TEXT, `p2` TEXT, `p3` INTEGER, `p4` INTEGER, `p5` TEXT, `data` TEXT, `reportingId` TEXT, `res` INTEGER, `appVersion` TEXT NOT NULL, `sid` INTEGER NOT NULL, `usid` INTEGER, `wifi` INTEGER NOT NULL, `rtzo` INTEGER NOT NULL, `oDE` INTEGER, `immediate` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash in row 42 so later opens can tell whether the
                // on-disk schema matches this code; INSERT OR REPLACE keeps a single row if
                // creation repeats.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f035bbac3f3ab6f0a6ba25f56b70172b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used for destructive migration; after the drop, every registered callback is
                // notified so it can react to the lost data.
                _db.execSQL("DROP TABLE IF EXISTS `o7_analytics_events`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open database before starting the invalidation tracker on it and
                // before user callbacks run, so they observe a ready instance.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before migration; this schema declares no
                // FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Expected table: 19 columns, seqNum the only primary-key column (position 1), no
                // foreign keys and no indices; the boolean is the NOT NULL flag, mirroring the
                // CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsO7AnalyticsEvents = new HashMap<String, TableInfo.Column>(19);
                _columnsO7AnalyticsEvents.put("seqNum", new TableInfo.Column("seqNum", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("gid", new TableInfo.Column("gid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("eid", new TableInfo.Column("eid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("rts", new TableInfo.Column("rts", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("p1", new TableInfo.Column("p1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("p2", new TableInfo.Column("p2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("p3", new TableInfo.Column("p3", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("p4", new TableInfo.Column("p4", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("p5", new TableInfo.Column("p5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("reportingId", new TableInfo.Column("reportingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("res", new TableInfo.Column("res", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("sid", new TableInfo.Column("sid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("usid", new TableInfo.Column("usid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("wifi", new TableInfo.Column("wifi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("rtzo", new TableInfo.Column("rtzo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("oDE", new TableInfo.Column("oDE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsO7AnalyticsEvents.put("immediate", new TableInfo.Column("immediate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysO7AnalyticsEvents = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesO7AnalyticsEvents = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoO7AnalyticsEvents = new TableInfo("o7_analytics_events", _columnsO7AnalyticsEvents, _foreignKeysO7AnalyticsEvents, _indicesO7AnalyticsEvents);
                // Reads the actual table from the database file and compares it with the
                // expectation; any difference in a column's type, nullability or key position
                // makes the check fail.
                final TableInfo _existingO7AnalyticsEvents = TableInfo.read(_db, "o7_analytics_events");
                if (! _infoO7AnalyticsEvents.equals(_existingO7AnalyticsEvents)) {
                    // The message names the table and entity class and prints both descriptions so
                    // the differing column can be spotted.
                    return new RoomOpenHelper.ValidationResult(false, "o7_analytics_events(com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent).\n"
                            + " Expected:\n" + _infoO7AnalyticsEvents + "\n"
                            + " Found:\n" + _existingO7AnalyticsEvents);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f035bbac3f3ab6f0a6ba25f56b70172b", "80b3b1a9c61f8fe3a1310f48a46af7b1");
        // The open helper built above is installed as the SQLite callback, so create, upgrade and
        // open events all pass through the delegate.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so both maps are empty and only o7_analytics_events is
        // tracked for change notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "o7_analytics_events");
    }

    @Override
    public void clearAllTables() {
        // Deleting and vacuuming block, so a call from the main thread is rejected.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `o7_analytics_events`");
            // Marks the transaction to commit; if the DELETE throws, endTransaction rolls it back
            // instead.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint moves pending changes into the main file, and VACUUM then
            // shrinks it; VACUUM is skipped while an outer transaction is still open, since SQLite
            // forbids it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Lists the converter classes the DAO needs so Room can check they were supplied when the
        // database is built.
        _typeConvertersMap.put(O7AnalyticsEventsDao.class, AnalyticsEventsDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public O7AnalyticsEventsDao analyticsEventsDao() {
        // Double-checked locking: the first read avoids the lock once the DAO exists, and the
        // second check inside the lock stops two threads from each building one.
        if (analyticsEventsDao != null) {
            return analyticsEventsDao;
        } else {
            synchronized(this) {
                if(analyticsEventsDao == null) {
                    analyticsEventsDao = new AnalyticsEventsDaoImpl(this);
                }
                return analyticsEventsDao;
            }
        }
    }
}
