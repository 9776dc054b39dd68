/*
 * Stores and reads one row per user in the UserVehicle table. Each row holds the user's id and
 * their insured vehicles, with the vehicle list kept as a JSON string through
 * InsuredVehicleConverter. store writes through a prepared insertion adapter, clear deletes every
 * row through a reusable shared statement, and getUserVehicle reads the first matching row back
 * into a UserVehicle. store and clear each run inside their own transaction, and all three methods
 * first assert that the database is not inside a suspending transaction.
 */
package com.veldevan.portalapiclient.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldevan.portalapiclient.models.InsuredVehicle;

import java.util.Collections;
import java.util.List;

public final class InsuredVehicleDao_Impl implements InsuredVehicleDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<UserVehicle> insertionAdapter;

  private final SharedSQLiteStatement clearStatement;

  public InsuredVehicleDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<UserVehicle>(__db) {
      @Override
      public String createQuery() {
        // nullif sends NULL in place of an id of 0, so a new UserVehicle whose id is still 0 is
        // written with a NULL id, while any nonzero id is bound unchanged; OR REPLACE overwrites a
        // row that conflicts on a key instead of failing.
        return "INSERT OR REPLACE INTO `UserVehicle` (`userId`,`insuredVehicles`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserVehicle value) {
        stmt.bindLong(1, value.getUserId());
        final String _tmp;
        // When the converter yields null for the list, the column is bound as SQL NULL, since
        // bindString cannot take a null value.
        _tmp = InsuredVehicleConverter.toJson(value.getInsuredVehicles());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getId());
      }
    };
    this.clearStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserVehicle";
        return _query;
      }
    };
  }

  @Override
  public void store(final UserVehicle userVehicles) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapter.insert(userVehicles);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void clear() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block, so the
    // compiled DELETE goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      clearStatement.release(_stmt);
    }
  }

  @Override
  public UserVehicle getUserVehicle(final int userId) {
    final String _sql = "SELECT * FROM UserVehicle WHERE userId= ? LIMIT 1";
    // The query object is pooled and sized for one argument; it is released together with the
    // cursor in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfInsuredVehicles = CursorUtil.getColumnIndexOrThrow(_cursor, "insuredVehicles");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final UserVehicle _result;
      // With no row for the user, moveToFirst is false and the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final List<InsuredVehicle> _tmpInsuredVehicles;
        final String _tmp;
        // A NULL column becomes a null string, and the converter turns that string back into the
        // list.
        if (_cursor.isNull(_cursorIndexOfInsuredVehicles)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfInsuredVehicles);
        }
        _tmpInsuredVehicles = InsuredVehicleConverter.toInsuredVehicle(_tmp);
        _result = new UserVehicle(_tmpUserId,_tmpInsuredVehicles);
        // The id is set after construction because the constructor takes only the user id and the
        // vehicle list.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: no converter classes are registered here, because the JSON conversion
   * is called directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
