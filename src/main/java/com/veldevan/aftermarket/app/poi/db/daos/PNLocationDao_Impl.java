/*
 * Implements PNLocationDao over Room's statement helpers. Writes go through the insertion, update
 * and deletion adapters, or through shared prepared statements in execute, and each write runs in
 * its own transaction. Reads go through query, which maps cursor rows to PNLocation objects.
 * bindLocation fills the six column slots shared by the insert and update statements, so their
 * column order must match it.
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

import com.veldevan.aftermarket.app.poi.db.entities.PNLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What Room 2.3.0 generates for PNLocationDao (the other DAO implementations are checked in). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PNLocationDao_Impl implements PNLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PNLocation> __insertionAdapterOfPNLocation;

  private final EntityDeletionOrUpdateAdapter<PNLocation> __deletionAdapterOfPNLocation;

  private final EntityDeletionOrUpdateAdapter<PNLocation> __updateAdapterOfPNLocation;

  // Shared statements are compiled once and reused; execute acquires and releases them around each
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLocationById;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public PNLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPNLocation = new EntityInsertionAdapter<PNLocation>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns id 0 into NULL, so SQLite picks a new id, while any other id replaces
        // the row holding it. For example, a new PNLocation with id 0 gets the next free id, but
        // id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `PNLocation` (`id`,`name`,`latitude`,`longitude`,`radius`,`address`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PNLocation value) {
        bindLocation(stmt, value);
      }
    };
    this.__deletionAdapterOfPNLocation = new EntityDeletionOrUpdateAdapter<PNLocation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PNLocation` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PNLocation value) {
        // Deletion matches on id alone; the other fields are ignored.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPNLocation = new EntityDeletionOrUpdateAdapter<PNLocation>(__db) {
      @Override
      public String createQuery() {
        // Binds the same six values as insert, then the id again as slot 7 for the WHERE clause.
        // OR ABORT rolls the statement back on a constraint failure, and an id with no row changes
        // nothing.
        return "UPDATE OR ABORT `PNLocation` SET `id` = ?,`name` = ?,`latitude` = ?,`longitude` = ?,`radius` = ?,`address` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PNLocation value) {
        bindLocation(stmt, value);
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfDeleteLocationById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM PNLocation WHERE id=?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM PNLocation";
      }
    };
  }

  // Slots 1 to 6 follow the column order of the INSERT and UPDATE statements; a null name or
  // address is bound as SQL NULL, since bindString takes no null.
  private static void bindLocation(SupportSQLiteStatement stmt, PNLocation value) {
    stmt.bindLong(1, value.id);
    if (value.name == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.name);
    }
    stmt.bindDouble(3, value.latitude);
    stmt.bindDouble(4, value.longitude);
    stmt.bindDouble(5, value.radius);
    if (value.address == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.address);
    }
  }

  @Override
  public long insert(final PNLocation location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the row id SQLite used, including one it generated from id 0.
      long _result = __insertionAdapterOfPNLocation.insertAndReturnId(location);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final PNLocation... locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All places go in one transaction, so one failing insert leaves none of them stored.
      __insertionAdapterOfPNLocation.insert(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PNLocation location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPNLocation.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PNLocation location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPNLocation.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLocationById(final long id) {
    execute(__preparedStmtOfDeleteLocationById, id);
  }

  @Override
  public void clear() {
    execute(__preparedStmtOfClear, null);
  }

  // Shared helper for the statement-based deletes. A null id leaves the statement unbound, which
  // clear relies on because its query has no parameter.
  private void execute(SharedSQLiteStatement statement, Long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    if (id != null) {
      _stmt.bindLong(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement for reuse even when the update throws.
      statement.release(_stmt);
    }
  }

  @Override
  public List<PNLocation> getAll() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM PNLocation", 0));
  }

  @Override
  public PNLocation getLocationWithId(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PNLocation WHERE id=? LIMIT 1", 1);
    _statement.bindLong(1, id);
    final List<PNLocation> _result = query(_statement);
    // An empty result becomes null; LIMIT 1 caps the result at one row.
    return _result.isEmpty() ? null : _result.get(0);
  }

  private List<PNLocation> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, so the mapping does not depend on the column
      // order of SELECT *; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // An empty table yields an empty list, not null.
      final List<PNLocation> _result = new ArrayList<PNLocation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PNLocation _item = new PNLocation();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // Null text columns come back as null fields; the numeric columns are NOT NULL and are
        // read directly.
        _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.radius = _cursor.getDouble(_cursorIndexOfRadius);
        _item.address = _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column is a long, double or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
