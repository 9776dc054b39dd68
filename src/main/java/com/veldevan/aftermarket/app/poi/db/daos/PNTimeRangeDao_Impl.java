/*
 * Carries out the time-range table operations on a Room database, turning PNTimeRange objects into
 * SQLite rows and back. The constructor builds one insert adapter, one delete adapter, one update
 * adapter and a shared delete-all statement, all bound to the same database. Each write method
 * runs its adapter inside a transaction that commits only if every row in the call succeeds. Reads
 * build a one-use query, look up column positions by name once, then copy each row into a new
 * PNTimeRange, turning the days text back into a list with the same IntegerListConverter the
 * writes use to store it.
 */
package com.veldevan.aftermarket.app.poi.db.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange;
import com.veldevan.aftermarket.app.poi.db.type_converters.IntegerListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PNTimeRangeDao_Impl implements PNTimeRangeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PNTimeRange> __insertionAdapterOfPNTimeRange;

  private final EntityDeletionOrUpdateAdapter<PNTimeRange> __deletionAdapterOfPNTimeRange;

  private final EntityDeletionOrUpdateAdapter<PNTimeRange> __updateAdapterOfPNTimeRange;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public PNTimeRangeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes each range as one row. nullif turns an id of 0 into NULL so SQLite assigns a new
    // rowid, while any other id is stored as given; under OR ABORT an id that already exists fails
    // the statement.
    this.__insertionAdapterOfPNTimeRange = new EntityInsertionAdapter<PNTimeRange>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `PNTameRange` (`id`,`ruleId`,`startTime`,`endTime`,`days`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PNTimeRange value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.ruleId);
        stmt.bindLong(3, value.startTime);
        stmt.bindLong(4, value.endTime);
        // The list is stored as the converter's text. When the converter yields null, the column
        // is set to SQL NULL, which the reads turn back into a null string before passing it to
        // fromString.
        final String _tmp;
        _tmp = IntegerListConverter.fromList(value.days);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__deletionAdapterOfPNTimeRange = new EntityDeletionOrUpdateAdapter<PNTimeRange>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PNTameRange` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PNTimeRange value) {
        // Rows are matched only by id, so the other fields of the passed object play no part in
        // the delete.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPNTimeRange = new EntityDeletionOrUpdateAdapter<PNTimeRange>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `PNTameRange` SET `id` = ?,`ruleId` = ?,`startTime` = ?,`endTime` = ?,`days` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PNTimeRange value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.ruleId);
        stmt.bindLong(3, value.startTime);
        stmt.bindLong(4, value.endTime);
        final String _tmp;
        _tmp = IntegerListConverter.fromList(value.days);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // The same id is bound both as the new key value and in WHERE, so the key itself never
        // changes and the row is found by the object's id.
        stmt.bindLong(6, value.id);
      }
    };
    // Prepared once and shared, so clear must acquire it before use and release it afterwards for
    // later calls to reuse the compiled statement.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PNTameRange";
        return _query;
      }
    };
  }

  // Returns an empty list because IntegerListConverter is only called through static methods, so
  // there is no converter instance to supply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final PNTimeRange... timeRanges) {
    // Room's guard, which throws when this blocking call is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any insert throws, for example on a duplicate id, setTransactionSuccessful is skipped
      // and endTransaction rolls back every row from this call, so a batch is stored wholly or not
      // at all.
      __insertionAdapterOfPNTimeRange.insert(timeRanges);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PNTimeRange... timeRanges) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per range. An id with no row affects nothing and raises no error.
      __deletionAdapterOfPNTimeRange.handleMultiple(timeRanges);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PNTimeRange... timeRanges) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A range whose id has no row updates nothing, and an empty array commits an empty
      // transaction.
      __updateAdapterOfPNTimeRange.handleMultiple(timeRanges);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the statement
    // returns to the shared slot on both success and failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<PNTimeRange> getAll() {
    final String _sql = "SELECT * FROM PNTameRange";
    // Pooled query with zero bound arguments. It is released in finally after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor and null passes no cancellation signal, so rows are
    // read straight from the live cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the loop does not depend on column order. A missing
      // column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
      // Sized to the row count. An empty table gives an empty list, never null.
      final List<PNTimeRange> _result = new ArrayList<PNTimeRange>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PNTimeRange _item;
        _item = new PNTimeRange();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.ruleId = _cursor.getLong(_cursorIndexOfRuleId);
        // Times are read as int seconds of day, matching the entity's int fields.
        _item.startTime = _cursor.getInt(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getInt(_cursorIndexOfEndTime);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDays)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDays);
        }
        _item.days = IntegerListConverter.fromString(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PNTimeRange> getAllForRule(final int ruleId) {
    final String _sql = "SELECT * FROM PNTameRange WHERE ruleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int ruleId is bound as a long and compared with the stored ruleId column. Only rows of
    // that rule come back, and a rule with none gives an empty list.
    _statement.bindLong(_argIndex, ruleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
      final List<PNTimeRange> _result = new ArrayList<PNTimeRange>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PNTimeRange _item;
        _item = new PNTimeRange();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.ruleId = _cursor.getLong(_cursorIndexOfRuleId);
        _item.startTime = _cursor.getInt(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getInt(_cursorIndexOfEndTime);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDays)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDays);
        }
        _item.days = IntegerListConverter.fromString(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
