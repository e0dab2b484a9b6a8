/*
 * Stores Purchase rows in the purchases table and reads them back for PurchaseDao's suspend
 * functions. Each write goes through the shared binder bindPurchase or a shared prepared
 * statement, and it runs inside its own transaction. Each read builds a query and runs it through
 * CoroutinesRoom with a cancellation signal, and row lookups map rows with readPurchase.
 * PurchaseConverter sits between the two sides: it turns the two state enums into integers and the
 * verification data into text on the way in, and it turns them back on the way out.
 */
package com.ixtenix.felis.billing.core.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-generated implementation of PurchaseDao for the `purchases` table of BillingDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PurchaseDaoImpl extends PurchaseDao {
  // The database that every statement and transaction here runs against.
  private final RoomDatabase __db;

  // Used by insert. OR ABORT makes a row that breaks a table constraint fail the call instead of
  // overwriting the existing row.
  private final EntityInsertionAdapter<Purchase> __insertionAdapterOfPurchase;

  // Used by insertAll. OR REPLACE removes a conflicting row and writes the new one in its place.
  private final EntityInsertionAdapter<Purchase> __insertionAdapterOfPurchase_1;

  // One converter instance serves both binding and reading, so the stored integers and text stay
  // in the format it reads back.
  private final PurchaseConverter __purchaseConverter = new PurchaseConverter();

  // Used by update. It matches the row by the Purchase's own id and rewrites all ten columns.
  private final EntityDeletionOrUpdateAdapter<Purchase> __updateAdapterOfPurchase;

  // The shared statements are compiled once and lent out through acquire and release, so each user
  // releases its statement in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProcessorState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVerificationState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVerificationStateAndResponse;

  public PurchaseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPurchase = new EntityInsertionAdapter<Purchase>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Purchase built with id 0 is written
        // without an id and the database assigns the key that insertAndReturnId returns.
        return "INSERT OR ABORT INTO `purchases` (`id`,`pId`,`tId`,`t`,`p`,`prS`,`vS`,`vD`,`iP`,`c`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Purchase value) {
        // Binds parameters 1 to 10 in the same order as the column list above.
        bindPurchase(stmt, value);
      }
    };
    this.__insertionAdapterOfPurchase_1 = new EntityInsertionAdapter<Purchase>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `purchases` (`id`,`pId`,`tId`,`t`,`p`,`prS`,`vS`,`vD`,`iP`,`c`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Purchase value) {
        bindPurchase(stmt, value);
      }
    };
    this.__updateAdapterOfPurchase = new EntityDeletionOrUpdateAdapter<Purchase>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 10 set every column, id included, and parameter 11 is the WHERE id, so a
        // Purchase whose id matches no row changes nothing.
        return "UPDATE OR ABORT `purchases` SET `id` = ?,`pId` = ?,`tId` = ?,`t` = ?,`p` = ?,`prS` = ?,`vS` = ?,`vD` = ?,`iP` = ?,`c` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Purchase value) {
        bindPurchase(stmt, value);
        // Binds the id a second time, for the WHERE clause, after the ten SET values.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM purchases WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateProcessorState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE purchases SET prS = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateVerificationState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE purchases SET vS = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateVerificationStateAndResponse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE purchases SET vS = ?, vD = ? WHERE id = ?";
      }
    };
  }

  // Fills the ten column parameters shared by both inserts and the update. Nullable text columns
  // get NULL when the field is null. The two states go in as ordinals from the converter, the
  // verification data as the converter's serialized text, and isPromotional as 1 or 0, which
  // readPurchase turns back with != 0.
  private void bindPurchase(SupportSQLiteStatement stmt, Purchase value) {
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, value.getProductId());
    if (value.getTransactionId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getTransactionId());
    }
    stmt.bindString(4, value.getToken());
    if (value.getPayload() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getPayload());
    }
    stmt.bindLong(6, __purchaseConverter.toProcessorStateOrdinal(value.getProcessorState()));
    stmt.bindLong(7, __purchaseConverter.toVerificationStateOrdinal(value.getVerificationState()));
    // A null serialized form is stored as NULL, and readPurchase later hands that null back to
    // parseVerificationData.
    final String _tmp = __purchaseConverter.serializeVerificationData(value.getVerificationData());
    if (_tmp == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, _tmp);
    }
    stmt.bindLong(9, value.isPromotional() ? 1 : 0);
    if (value.getCustomField() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getCustomField());
    }
  }

  @Override
  public Object insert(final Purchase purchase, final Continuation<? super Long> $completion) {
    // Passing true runs the write on Room's transaction dispatcher. The transaction inside commits
    // only if setTransactionSuccessful is reached, so an exception from the insert makes
    // endTransaction roll it back.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new row id, and a constraint conflict throws under OR ABORT.
          final Long _result = __insertionAdapterOfPurchase.insertAndReturnId(purchase);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<Purchase> purchases,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written in one transaction, so a failure part way through leaves
          // none of it, and an empty list writes nothing.
          __insertionAdapterOfPurchase_1.insert(purchases);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Purchase purchase, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this one entity, and a missing row is not an error here.
          __updateAdapterOfPurchase.handle(purchase);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is bound before the transaction starts and released in the outer finally,
        // after endTransaction, whether or not the delete succeeded.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        try {
          __db.beginTransaction();
          try {
            // Deleting an id that is not present removes nothing and still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateProcessorState(final long id, final ProcessorState newState,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProcessorState.acquire();
        // The state is stored as the converter's ordinal, the same form that
        // findByProductIdAndProcessorState searches by.
        _stmt.bindLong(1, __purchaseConverter.toProcessorStateOrdinal(newState));
        _stmt.bindLong(2, id);
        try {
          __db.beginTransaction();
          try {
            // The result is the number of rows changed, which is 0 when no row has that id.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateProcessorState.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateVerificationState(final long id, final VerificationState newState,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVerificationState.acquire();
        // Only vS changes, and vD keeps its stored value.
        _stmt.bindLong(1, __purchaseConverter.toVerificationStateOrdinal(newState));
        _stmt.bindLong(2, id);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateVerificationState.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateVerificationStateAndResponse(final long id,
      final VerificationState newState, final PurchaseVerificationDataImpl verificationData,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVerificationStateAndResponse.acquire();
        _stmt.bindLong(1, __purchaseConverter.toVerificationStateOrdinal(newState));
        // A null serialized form clears vD to NULL while vS is still set.
        final String _tmp = __purchaseConverter.serializeVerificationData(verificationData);
        if (_tmp == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, _tmp);
        }
        // The id is parameter 3 because the SET list holds two values.
        _stmt.bindLong(3, id);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateVerificationStateAndResponse.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object findById(final long id, final Continuation<? super Purchase> $completion) {
    final String _sql = "SELECT * FROM purchases WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // querySingle takes over the statement and releases it once the cursor has been read.
    return querySingle(_statement, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<Purchase>> $completion) {
    final String _sql = "SELECT * FROM purchases";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read outside a transaction, and the cancellation signal lets Room
    // abort the query if the coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Purchase>>() {
      @Override
      public List<Purchase> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count, so an empty table gives an empty list and never
          // null.
          final List<Purchase> _result = new ArrayList<Purchase>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // readPurchase looks up the column indices again for each row.
            _result.add(readPurchase(_cursor));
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
  public Object findByProductIdAndToken(final String productId, final String token,
      final Continuation<? super Purchase> $completion) {
    // Only the first row is returned. With no ORDER BY, which of several rows sharing this product
    // and token comes first is left to SQLite.
    final String _sql = "SELECT * FROM purchases WHERE pId = ? AND t = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, productId);
    _statement.bindString(2, token);
    return querySingle(_statement, $completion);
  }

  @Override
  public Object findByProductIdAndProcessorState(final String productId,
      final ProcessorState processorState, final Continuation<? super Purchase> $completion) {
    // The same first-row rule applies, so a product with several rows in this state yields just
    // one of them.
    final String _sql = "SELECT * FROM purchases WHERE pId = ? AND prS = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, productId);
    _statement.bindLong(2, __purchaseConverter.toProcessorStateOrdinal(processorState));
    return querySingle(_statement, $completion);
  }

  @Override
  public Object findByProductId(final String productId,
      final Continuation<? super Purchase> $completion) {
    final String _sql = "SELECT * FROM purchases WHERE pId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, productId);
    return querySingle(_statement, $completion);
  }

  @Override
  public Object hasVerificationState(final VerificationState state,
      final Continuation<? super Boolean> $completion) {
    // EXISTS yields a single row holding 1 or 0, so the check stops at the first match instead of
    // counting rows.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM purchases WHERE vS = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, __purchaseConverter.toVerificationStateOrdinal(state));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // The no-row branch only guards the cursor, since an EXISTS query returns one row.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0) != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Shared by the four single-row lookups. It returns the first row as a Purchase, or null when
  // nothing matches, and it always closes the cursor and releases the statement, so the caller
  // must not use the statement afterwards.
  private Object querySingle(final RoomSQLiteQuery _statement,
      final Continuation<? super Purchase> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Purchase>() {
      @Override
      public Purchase call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readPurchase(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Maps the cursor's current row to a Purchase without moving the cursor. Columns are found by
  // name, so a missing column throws, and NULL is checked only for the nullable columns tId, p, vD
  // and c.
  private Purchase readPurchase(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "pId");
    final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "t");
    final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "p");
    final int _cursorIndexOfProcessorState = CursorUtil.getColumnIndexOrThrow(_cursor, "prS");
    final int _cursorIndexOfVerificationState = CursorUtil.getColumnIndexOrThrow(_cursor, "vS");
    final int _cursorIndexOfVerificationData = CursorUtil.getColumnIndexOrThrow(_cursor, "vD");
    final int _cursorIndexOfIsPromotional = CursorUtil.getColumnIndexOrThrow(_cursor, "iP");
    final int _cursorIndexOfCustomField = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
    final long _tmpId = _cursor.getLong(_cursorIndexOfId);
    final String _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
    final String _tmpTransactionId = _cursor.isNull(_cursorIndexOfTransactionId) ? null : _cursor.getString(_cursorIndexOfTransactionId);
    final String _tmpToken = _cursor.getString(_cursorIndexOfToken);
    final String _tmpPayload = _cursor.isNull(_cursorIndexOfPayload) ? null : _cursor.getString(_cursorIndexOfPayload);
    // The ordinals are read back through the same converter that wrote them in bindPurchase.
    final ProcessorState _tmpProcessorState = __purchaseConverter.toProcessorState(_cursor.getInt(_cursorIndexOfProcessorState));
    final VerificationState _tmpVerificationState = __purchaseConverter.toVerificationState(_cursor.getInt(_cursorIndexOfVerificationState));
    final String _tmp = _cursor.isNull(_cursorIndexOfVerificationData) ? null : _cursor.getString(_cursorIndexOfVerificationData);
    final PurchaseVerificationDataImpl _tmpVerificationData = __purchaseConverter.parseVerificationData(_tmp);
    final boolean _tmpIsPromotional = _cursor.getInt(_cursorIndexOfIsPromotional) != 0;
    final String _tmpCustomField = _cursor.isNull(_cursorIndexOfCustomField) ? null : _cursor.getString(_cursorIndexOfCustomField);
    return new Purchase(_tmpId, _tmpProductId, _tmpTransactionId, _tmpToken, _tmpPayload, _tmpProcessorState, _tmpVerificationState, _tmpVerificationData, _tmpIsPromotional, _tmpCustomField);
  }

  // Returns an immutable empty list of classes.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
