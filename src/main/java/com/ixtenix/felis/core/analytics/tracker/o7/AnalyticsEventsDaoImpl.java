/*
 * Stores analytics events in the o7_analytics_events SQLite table through Room and exposes each
 * operation as a suspending call that takes a Continuation. Writes run through
 * CoroutinesRoom.execute with the transaction flag set and wrap one statement in begin,
 * setTransactionSuccessful and end, so a thrown error leaves the table unchanged. Reads take a
 * cancellation signal and close their cursor and release their query in finally. Rows are keyed
 * and ordered by seqNum: batches come back smallest seqNum first, and deleteOldest drops the
 * smallest. Three methods run the interface's default bodies inside one withTransaction call, with
 * this instance as the receiver.
 */
package com.ixtenix.felis.core.analytics.tracker.o7;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class AnalyticsEventsDaoImpl implements O7AnalyticsEventsDao {
  /**
   * Shared by every adapter and statement below; all reads and writes go through this one
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Writes the 19 O7AnalyticsEvent columns in declaration order; the bind index of each value must
   * stay in step with the column list in its query.
   */
  private final EntityInsertionAdapter<O7AnalyticsEvent> __insertionAdapterOfO7AnalyticsEvent;

  /**
   * Changes one existing row chosen by seqNum; it never inserts a row.
   */
  private final EntityDeletionOrUpdateAdapter<O7AnalyticsEventUpdate> __updateAdapterOfO7AnalyticsEventUpdate;

  /**
   * Prepared once and reused through acquire and release, so each deleteOldest call does not
   * compile the SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

  public AnalyticsEventsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfO7AnalyticsEvent = new EntityInsertionAdapter<O7AnalyticsEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a sequence number of 0 as NULL, and any other value as given; for
        // example, 0 becomes NULL and 12 stays 12. OR ABORT makes a constraint conflict throw,
        // which ends the surrounding transaction without commit.
        return "INSERT OR ABORT INTO `o7_analytics_events` (`seqNum`,`gid`,`eid`,`rts`,`p1`,`p2`,`p3`,`p4`,`p5`,`data`,`reportingId`,`res`,`appVersion`,`sid`,`usid`,`wifi`,`rtzo`,`oDE`,`immediate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, O7AnalyticsEvent value) {
        // Bound without a null check because the getter yields a primitive; the nullif in the
        // query then maps 0 to NULL.
        stmt.bindLong(1, value.getSequenceNumberAlt());
        if (value.getGroupIdAlt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupIdAlt());
        }
        if (value.getEventIdAlt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventIdAlt());
        }
        if (value.getTimeStampAlt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTimeStampAlt());
        }
        if (value.getParam1Alt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParam1Alt());
        }
        if (value.getParam2Alt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParam2Alt());
        }
        if (value.getParam3Alt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getParam3Alt());
        }
        if (value.getParam4Alt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getParam4Alt());
        }
        if (value.getParam5Alt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParam5Alt());
        }
        if (value.getDataAlt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDataAlt());
        }
        if (value.getReportingIdAlt() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReportingIdAlt());
        }
        if (value.getElapsedTimeAlt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getElapsedTimeAlt());
        }
        if (value.getAppVersionAlt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAppVersionAlt());
        }
        // Columns 14, 16 and 17 are always written as numbers, because their getters have no null
        // case; all other columns from 2 to 15 fall back to bindNull.
        stmt.bindLong(14, value.getSessionIdAlt());
        if (value.getEngineSessionIdAlt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getEngineSessionIdAlt());
        }
        stmt.bindLong(16, value.getNetworkAlt());
        stmt.bindLong(17, value.getTimeZoneOffsetAlt());
        // A nullable Boolean has three stored states: NULL, 1 for true and 0 for false;
        // getEventsBatch reverses this mapping.
        final Integer _tmp;
        if (value.getIsOnDemandAlt() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIsOnDemandAlt() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
        // immediate is never NULL here; false is stored as 0, which is what hasImmediateEvents
        // compares against.
        final int _tmp_1 = value.getImmediateAlt() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
      }
    };
    this.__updateAdapterOfO7AnalyticsEventUpdate = new EntityDeletionOrUpdateAdapter<O7AnalyticsEventUpdate>(__db) {
      @Override
      public String createQuery() {
        // seqNum appears twice, in SET and in WHERE, and both get the same value, so only
        // immediate actually changes; if no row has that seqNum, nothing is updated.
        return "UPDATE OR ABORT `o7_analytics_events` SET `seqNum` = ?,`immediate` = ? WHERE `seqNum` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, O7AnalyticsEventUpdate value) {
        // Indexes 1 and 3 must both take getSeqNum, so the row matched is the row rewritten.
        stmt.bindLong(1, value.getSeqNum());
        final int _tmp = value.isImmediate() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getSeqNum());
      }
    };
    this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks the one smallest seqNum, so each call removes at most one row; on an
        // empty table it removes nothing.
        final String _query = "DELETE FROM o7_analytics_events WHERE seqNum IN (SELECT seqNum FROM o7_analytics_events ORDER BY seqNum ASC LIMIT 1)";
        return _query;
      }
    };
  }

  @Override
  public Object insertEvent(final O7AnalyticsEvent event,
      final Continuation<? super Unit> $completion) {
    // The true flag tells CoroutinesRoom.execute that the block writes inside a transaction; the
    // Callable runs the insert and the caller resumes when it returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful runs only after the insert returns, so an exception skips it
        // and endTransaction rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfO7AnalyticsEvent.insert(event);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the interface's default implementation inside a database transaction.
  @Override
  public Object insertWithOverflow(final O7AnalyticsEvent event, final int maxSize,
      final Continuation<? super Unit> $completion) {
    // The default body gets event and maxSize along with this DAO, so any insert or delete it
    // makes through the receiver commits or rolls back together with its other calls.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return O7AnalyticsEventsDao.DefaultImpls.insertWithOverflow(AnalyticsEventsDaoImpl.this, event, maxSize, __cont);
      }
    }, $completion);
  }

  @Override
  public Object insertSequenceNumberEvent(final O7AnalyticsEventUpdate update,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed; that count is dropped and Unit is returned
          // either way.
          __updateAdapterOfO7AnalyticsEventUpdate.handle(update);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBySequenceNumbers(final List<Integer> sequenceNumbers,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The IN list is built with one placeholder per element; for example, [3, 5, 9] gives
        // "seqNum in (?,?,?)", and the three values are bound as indexes 1, 2 and 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM o7_analytics_events WHERE seqNum in (");
        final int _inputSize = sequenceNumbers.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled for this exact list size, so it is made on each call rather
        // than shared.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer seq : sequenceNumbers) {
          // A null element is bound as NULL, and NULL never matches in an IN test, so it deletes
          // nothing.
          if (seq == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, seq);
          }
          _argIndex++;
        }
        // The transaction opens only after binding; all listed rows are deleted in one statement,
        // so either all matching rows go or none do.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the interface's default implementation inside a database transaction.
  @Override
  public Object setImmediate(final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Only the continuation and this DAO are passed, so the default body decides which rows to
        // change.
        return O7AnalyticsEventsDao.DefaultImpls.setImmediate(AnalyticsEventsDaoImpl.this, __cont);
      }
    }, $completion);
  }

  // Runs the interface's default implementation inside a database transaction.
  @Override
  public Object sendEventsBatch(
      final Function1<? super Continuation<? super List<Integer>>, ?> sendBatch,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // sendBatch is a suspending function that returns a List<Integer>; it is passed on
        // unchanged to the default body, which runs inside the same transaction as any DAO calls
        // made through this receiver.
        return O7AnalyticsEventsDao.DefaultImpls.sendEventsBatch(AnalyticsEventsDaoImpl.this, sendBatch, __cont);
      }
    }, $completion);
  }

  @Override
  public Object deleteOldest(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it returns to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldest.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteOldest.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getEventsBatch(final int limit,
      final Continuation<? super List<O7AnalyticsEvent>> $completion) {
    // The batch is ordered by seqNum ascending, so the lowest sequence numbers come first; LIMIT
    // caps the row count, e.g. limit 50 on a 3-row table gives 3 events.
    final String _sql = "SELECT * FROM o7_analytics_events ORDER BY seqNum ASC LIMIT (?)";
    // The query is bound here, before execute, and released in the Callable's finally, after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // The signal lets coroutine cancellation stop the running query; false marks this as a read,
    // with no transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<O7AnalyticsEvent>>() {
      @Override
      public List<O7AnalyticsEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up once by name before the loop, and getColumnIndexOrThrow
          // throws if the table lacks that column.
          final int _cursorIndexOfSeqNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seqNum");
          final int _cursorIndexOfGroupIdAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
          final int _cursorIndexOfEventIdAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "eid");
          final int _cursorIndexOfTimeStampAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "rts");
          final int _cursorIndexOfParam1Alt = CursorUtil.getColumnIndexOrThrow(_cursor, "p1");
          final int _cursorIndexOfParam2Alt = CursorUtil.getColumnIndexOrThrow(_cursor, "p2");
          final int _cursorIndexOfParam3Alt = CursorUtil.getColumnIndexOrThrow(_cursor, "p3");
          final int _cursorIndexOfParam4Alt = CursorUtil.getColumnIndexOrThrow(_cursor, "p4");
          final int _cursorIndexOfParam5Alt = CursorUtil.getColumnIndexOrThrow(_cursor, "p5");
          final int _cursorIndexOfDataAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfReportingIdAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "reportingId");
          final int _cursorIndexOfElapsedTimeAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "res");
          final int _cursorIndexOfAppVersionAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfSessionIdAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
          final int _cursorIndexOfEngineSessionIdAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "usid");
          final int _cursorIndexOfNetworkAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi");
          final int _cursorIndexOfTimeZoneOffsetAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "rtzo");
          final int _cursorIndexOfIsOnDemandAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "oDE");
          final int _cursorIndexOfImmediateAlt = CursorUtil.getColumnIndexOrThrow(_cursor, "immediate");
          // The list is sized from the cursor's row count, so it does not grow while rows are
          // added.
          final List<O7AnalyticsEvent> _result = new ArrayList<O7AnalyticsEvent>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmpSequenceNumberAlt;
            // seqNum, sid, wifi, rtzo and immediate are read without isNull checks, because the
            // entity takes primitives for them; the other columns map SQL NULL to a Java null.
            _tmpSequenceNumberAlt = _cursor.getInt(_cursorIndexOfSeqNum);
            final String _tmpGroupIdAlt;
            if (_cursor.isNull(_cursorIndexOfGroupIdAlt)) {
              _tmpGroupIdAlt = null;
            } else {
              _tmpGroupIdAlt = _cursor.getString(_cursorIndexOfGroupIdAlt);
            }
            final String _tmpEventIdAlt;
            if (_cursor.isNull(_cursorIndexOfEventIdAlt)) {
              _tmpEventIdAlt = null;
            } else {
              _tmpEventIdAlt = _cursor.getString(_cursorIndexOfEventIdAlt);
            }
            final Long _tmpTimeStampAlt;
            if (_cursor.isNull(_cursorIndexOfTimeStampAlt)) {
              _tmpTimeStampAlt = null;
            } else {
              _tmpTimeStampAlt = _cursor.getLong(_cursorIndexOfTimeStampAlt);
            }
            final String _tmpParam1Alt;
            if (_cursor.isNull(_cursorIndexOfParam1Alt)) {
              _tmpParam1Alt = null;
            } else {
              _tmpParam1Alt = _cursor.getString(_cursorIndexOfParam1Alt);
            }
            final String _tmpParam2Alt;
            if (_cursor.isNull(_cursorIndexOfParam2Alt)) {
              _tmpParam2Alt = null;
            } else {
              _tmpParam2Alt = _cursor.getString(_cursorIndexOfParam2Alt);
            }
            final Long _tmpParam3Alt;
            if (_cursor.isNull(_cursorIndexOfParam3Alt)) {
              _tmpParam3Alt = null;
            } else {
              _tmpParam3Alt = _cursor.getLong(_cursorIndexOfParam3Alt);
            }
            final Long _tmpParam4Alt;
            if (_cursor.isNull(_cursorIndexOfParam4Alt)) {
              _tmpParam4Alt = null;
            } else {
              _tmpParam4Alt = _cursor.getLong(_cursorIndexOfParam4Alt);
            }
            final String _tmpParam5Alt;
            if (_cursor.isNull(_cursorIndexOfParam5Alt)) {
              _tmpParam5Alt = null;
            } else {
              _tmpParam5Alt = _cursor.getString(_cursorIndexOfParam5Alt);
            }
            final String _tmpDataAlt;
            if (_cursor.isNull(_cursorIndexOfDataAlt)) {
              _tmpDataAlt = null;
            } else {
              _tmpDataAlt = _cursor.getString(_cursorIndexOfDataAlt);
            }
            final String _tmpReportingIdAlt;
            if (_cursor.isNull(_cursorIndexOfReportingIdAlt)) {
              _tmpReportingIdAlt = null;
            } else {
              _tmpReportingIdAlt = _cursor.getString(_cursorIndexOfReportingIdAlt);
            }
            final Long _tmpElapsedTimeAlt;
            if (_cursor.isNull(_cursorIndexOfElapsedTimeAlt)) {
              _tmpElapsedTimeAlt = null;
            } else {
              _tmpElapsedTimeAlt = _cursor.getLong(_cursorIndexOfElapsedTimeAlt);
            }
            final String _tmpAppVersionAlt;
            if (_cursor.isNull(_cursorIndexOfAppVersionAlt)) {
              _tmpAppVersionAlt = null;
            } else {
              _tmpAppVersionAlt = _cursor.getString(_cursorIndexOfAppVersionAlt);
            }
            final long _tmpSessionIdAlt;
            _tmpSessionIdAlt = _cursor.getLong(_cursorIndexOfSessionIdAlt);
            final Long _tmpEngineSessionIdAlt;
            if (_cursor.isNull(_cursorIndexOfEngineSessionIdAlt)) {
              _tmpEngineSessionIdAlt = null;
            } else {
              _tmpEngineSessionIdAlt = _cursor.getLong(_cursorIndexOfEngineSessionIdAlt);
            }
            final int _tmpNetworkAlt;
            _tmpNetworkAlt = _cursor.getInt(_cursorIndexOfNetworkAlt);
            final int _tmpTimeZoneOffsetAlt;
            _tmpTimeZoneOffsetAlt = _cursor.getInt(_cursorIndexOfTimeZoneOffsetAlt);
            final Boolean _tmpIsOnDemandAlt;
            // oDE goes from NULL, 0 or 1 back to null, false or true; any nonzero stored value
            // reads as true.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsOnDemandAlt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsOnDemandAlt);
            }
            if (_tmp == null) {
              _tmpIsOnDemandAlt = null;
            } else {
              _tmpIsOnDemandAlt = _tmp != 0;
            }
            final boolean _tmpImmediateAlt;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfImmediateAlt);
            _tmpImmediateAlt = _tmp_1 != 0;
            // The constructor arguments follow the same column order as the insert binding, from
            // seqNum through immediate.
            _result.add(new O7AnalyticsEvent(_tmpSequenceNumberAlt,_tmpGroupIdAlt,_tmpEventIdAlt,_tmpTimeStampAlt,_tmpParam1Alt,_tmpParam2Alt,_tmpParam3Alt,_tmpParam4Alt,_tmpParam5Alt,_tmpDataAlt,_tmpReportingIdAlt,_tmpElapsedTimeAlt,_tmpAppVersionAlt,_tmpSessionIdAlt,_tmpEngineSessionIdAlt,_tmpNetworkAlt,_tmpTimeZoneOffsetAlt,_tmpIsOnDemandAlt,_tmpImmediateAlt));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEventsCount(final Continuation<? super Integer> $completion) {
    // COUNT(*) gives a single row; it holds 0 when the table is empty.
    final String _sql = "SELECT COUNT(*) FROM o7_analytics_events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // When no row comes back, null is returned instead of a count.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object hasImmediateEvents(final Continuation<? super Boolean> $completion) {
    // EXISTS gives 1 when at least one row has immediate equal to 1 and 0 otherwise; LIMIT 1 lets
    // the scan stop at the first match.
    final String _sql = "SELECT EXISTS (SELECT * FROM o7_analytics_events WHERE `immediate` == 1 LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              // 1 maps to true and 0 to false; null is returned only when the cursor has no row or
              // holds a NULL.
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getNextSeqNumber(final Continuation<? super Integer> $completion) {
    // Returns the largest stored seqNum itself, not the value after it; for example, rows 4, 7 and
    // 9 give 9.
    final String _sql = "SELECT seqNum FROM o7_analytics_events ORDER BY seqNum DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An empty table gives no row, so the result is null rather than 0.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Empty because every column is mapped inline above: nullable Booleans are stored as integers
   * and the other fields as strings or numbers.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
