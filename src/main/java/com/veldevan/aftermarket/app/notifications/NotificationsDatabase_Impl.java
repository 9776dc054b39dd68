/*
 * Implements the notifications database on SQLite. createOpenHelper builds a RoomOpenHelper
 * delegate that creates, drops and checks the single Notification table, and passes that callback
 * to the configured SQLite helper factory. When the database opens, the delegate stores the handle
 * and starts invalidation tracking; createInvalidationTracker sets that tracker to watch only
 * Notification. notificationDao creates one NotificationDao_Impl bound to this database on first
 * use and reuses it. clearAllTables empties the table inside a transaction and must not run on the
 * main thread.
 */
package com.veldevan.aftermarket.app.notifications;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.veldevan.aftermarket.app.notifications.db.NotificationDao;
import com.veldevan.aftermarket.app.notifications.db.NotificationDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room 2.3.0's annotation processor generates for NotificationsDatabase (the build runs no
 * annotation processor). Room.databaseBuilder loads it by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationsDatabase_Impl extends NotificationsDatabase {
  // The composite key of type, dateTime and title means a second row with the same three values
  // replaces the first under the DAO's REPLACE inserts instead of being added. description is the
  // only column that may be null.
  private static final String TABLE = "CREATE TABLE IF NOT EXISTS `Notification` (`type` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, "
      + "`title` TEXT NOT NULL, `description` TEXT, `shouldBeShown` INTEGER NOT NULL, PRIMARY KEY(`type`, `dateTime`, `title`))";
  // The schema identity hash is written into room_master_table on create and passed to
  // RoomOpenHelper. On open, RoomOpenHelper compares it with the stored value to tell whether the
  // file holds this schema.
  private static final String IDENTITY = "8b1f0e3c6a2d4c5e9f7a1b2c3d4e5f60";

  // The field is volatile so the double-checked creation in notificationDao hands other threads a
  // fully built DAO.
  private volatile NotificationDao _notificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(TABLE);
        // room_master_table keeps one row under the fixed id 42, and INSERT OR REPLACE keeps it a
        // single row if create runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Notification`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored in the base class's mDatabase before invalidation tracking
        // starts on it. After that, observers of the Notification table get change notices.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // These are the expected columns. The key positions 1, 2 and 3 follow the PRIMARY KEY
        // order in TABLE, and 0 marks a column outside the key. Any change to TABLE must be
        // mirrored here or validation fails.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
        _columns.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("title", new TableInfo.Column("title", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("shouldBeShown", new TableInfo.Column("shouldBeShown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("Notification", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "Notification");
        // The expected layout is compared with what TableInfo.read finds in the file. A mismatch
        // returns false with both descriptions, and RoomOpenHelper reports that as an error when
        // opening.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "Notification(com.veldevan.aftermarket.app.notifications.model.Notification).\n"
              + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY, "1c2d3e4f5a6b7c8d9e0f1a2b3c4d5e6f");
    // The delegate's callback is attached to the factory's open helper under the configured
    // database name.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views are mapped, so the tracker watches Notification alone.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "Notification");
  }

  @Override
  public void clearAllTables() {
    // The write below blocks, so calling this on the main thread is refused.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If DELETE throws before setTransactionSuccessful, endTransaction in finally rolls the
      // transaction back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Notification`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // NotificationDao_Impl needs no type converters supplied, because it calls DateTimeConverter
    // directly.
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public NotificationDao notificationDao() {
    // This is double-checked locking. The unlocked check skips the lock once the DAO exists. The
    // check inside the lock stops two threads that both saw null from building two DAOs.
    if (_notificationDao == null) {
      synchronized (this) {
        if (_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
      }
    }
    return _notificationDao;
  }
}
