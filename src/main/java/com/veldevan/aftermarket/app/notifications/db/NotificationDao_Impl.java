/*
 * Runs NotificationDao's operations on the database it is given. The constructor builds two
 * adapters that hold the insert and delete statements and bind a Notification's fields to them,
 * and each write method wraps its adapter call in a transaction. Types are written as enum names
 * and read back with valueOf, times as epoch milliseconds through DateTimeConverter, and the shown
 * flag as 1 or 0. Both read methods build a RoomSQLiteQuery and hand it to query, which maps each
 * cursor row to a Notification and then frees the cursor and the query.
 */
package com.veldevan.aftermarket.app.notifications.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldevan.aftermarket.app.notifications.model.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * What Room 2.3.0's annotation processor generates for NotificationDao (the build runs no
 * annotation processor). Types are stored by name, times through DateTimeConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  private final EntityDeletionOrUpdateAdapter<Notification> __deletionAdapterOfNotification;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Values bind in the column order of the SQL: type name, millis, title, description or NULL,
    // then the flag. For example, a BRAKING notification with no description binds "BRAKING", its
    // millis, its title, NULL and 1.
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Notification` (`type`,`dateTime`,`title`,`description`,`shouldBeShown`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        stmt.bindString(1, value.getType().name());
        stmt.bindLong(2, DateTimeConverter.toMillis(value.getDateTime()));
        stmt.bindString(3, value.getTitle());
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0, and query reads any nonzero
        // value back as true.
        stmt.bindLong(5, value.getShouldBeShown() ? 1 : 0);
      }
    };
    // Deletion binds only the three key columns. A delete therefore removes the stored row with
    // the same type, time and title, whatever its description or flag.
    this.__deletionAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Notification` WHERE `type` = ? AND `dateTime` = ? AND `title` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        stmt.bindString(1, value.getType().name());
        stmt.bindLong(2, DateTimeConverter.toMillis(value.getDateTime()));
        stmt.bindString(3, value.getTitle());
      }
    };
  }

  @Override
  public void insertAll(final List<Notification> notifications) {
    // Checks that no suspending transaction is in progress that this blocking call cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows of the list go in one transaction, so a failure partway rolls back the rows
      // already written.
      __insertionAdapterOfNotification.insert(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Notification notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotification.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Notification notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNotification.handle(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<Notification> notifications) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item runs the keyed delete. Items that match no stored row remove nothing and do not
      // fail.
      __deletionAdapterOfNotification.handleMultiple(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByType(final Notification.Type... types) {
    __db.assertNotSuspendingTransaction();
    // The IN list gets one placeholder per type, so two types give "IN (?,?)" bound to their
    // names, such as "BRAKING" and "PLACE". With no types the list is empty, and SQLite matches no
    // rows.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Notification WHERE type IN (");
    StringUtil.appendPlaceholders(_stringBuilder, types.length);
    _stringBuilder.append(")");
    // The statement is compiled and bound, with 1-based indexes, before the transaction begins.
    // Only the execution runs inside the transaction.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (Notification.Type _item : types) {
      _stmt.bindString(_argIndex, _item.name());
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Notification> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Notification", 0);
    return query(_statement);
  }

  @Override
  public List<Notification> getByType(final Notification.Type... types) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Notification WHERE type IN (");
    StringUtil.appendPlaceholders(_stringBuilder, types.length);
    _stringBuilder.append(")");
    // The pooled query is acquired with one bind slot per type. It must be released, which the
    // finally block in query does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), types.length);
    int _argIndex = 1;
    for (Notification.Type _item : types) {
      _statement.bindString(_argIndex, _item.name());
      _argIndex++;
    }
    return query(_statement);
  }

  private List<Notification> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied, and null means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name and throw if a column is missing, so the column
      // order of SELECT * does not matter.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfShouldBeShown = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldBeShown");
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // valueOf throws IllegalArgumentException when a stored name matches no Type constant, for
        // example after a constant is renamed.
        final Notification.Type _tmpType = Notification.Type.valueOf(_cursor.getString(_cursorIndexOfType));
        final DateTime _tmpDateTime = DateTimeConverter.fromMillis(_cursor.getLong(_cursorIndexOfDateTime));
        // Only the key fields go through the constructor. description and the flag are set
        // afterwards because they are mutable properties outside the key.
        final Notification _item = new Notification(_tmpType, _tmpDateTime, _cursor.getString(_cursorIndexOfTitle));
        _item.setDescription(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
        _item.setShouldBeShown(_cursor.getInt(_cursorIndexOfShouldBeShown) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen in finally, so the query returns to the
      // pool even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, so the database need not be given any type converters for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
