/*
 * Opens and checks the SQLite database behind the UserVehicle cache. createOpenHelper passes a
 * RoomOpenHelper delegate to the configured open-helper factory. That delegate creates the one
 * table at schema version 1 and checks the table's shape on each open. clearAllTables empties the
 * table in a transaction and then compacts the file, and insuredVehicleDao hands out one shared
 * DAO, built lazily.
 */
package com.veldevan.portalapiclient.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room 2.3.0's annotation processor generates for InsuredVehicleDb (the build runs no
 * annotation processor; InsuredVehicleDao_Impl is likewise checked in). Room.databaseBuilder loads
 * it by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InsuredVehicleDb_Impl extends InsuredVehicleDb {
  // volatile, so a DAO assigned under the lock in insuredVehicleDao is seen fully built by threads
  // that read the field without the lock.
  private volatile InsuredVehicleDao _insuredVehicleDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1; the two strings after the delegate are the hashes
    // RoomOpenHelper compares with the stored identity_hash when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserVehicle` (`userId` INTEGER NOT NULL, `insuredVehicles` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row in room_master_table, so re-running
        // table creation never adds a second hash row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f3e6a0c2b1d4e7f8a9b0c1d2e3f4a5b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UserVehicle`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker starts and before the callbacks run, so
        // both see the open database.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected shape of UserVehicle: all three columns NOT NULL, id at primary-key
        // position 1, and no foreign keys or indices; it must match what createAllTables builds.
        final HashMap<String, TableInfo.Column> _columnsUserVehicle = new HashMap<String, TableInfo.Column>(3);
        _columnsUserVehicle.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserVehicle.put("insuredVehicles", new TableInfo.Column("insuredVehicles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserVehicle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserVehicle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserVehicle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserVehicle = new TableInfo("UserVehicle", _columnsUserVehicle, _foreignKeysUserVehicle, _indicesUserVehicle);
        final TableInfo _existingUserVehicle = TableInfo.read(_db, "UserVehicle");
        // Any difference from the table on disk fails validation, and RoomOpenHelper rejects the
        // open with this Expected/Found text.
        if (! _infoUserVehicle.equals(_existingUserVehicle)) {
          return new RoomOpenHelper.ValidationResult(false, "UserVehicle(com.veldevan.portalapiclient.db.UserVehicle).\n"
                  + " Expected:\n" + _infoUserVehicle + "\n"
                  + " Found:\n" + _existingUserVehicle);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5f3e6a0c2b1d4e7f8a9b0c1d2e3f4a5b", "0d9c8b7a6f5e4d3c2b1a09f8e7d6c5b4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the builder decides which SQLite implementation
    // backs the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only UserVehicle is tracked; the empty maps mean there are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserVehicle");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserVehicle`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves write-ahead log pages into the main file; the cursor is closed at
      // once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so this step is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converter classes that InsuredVehicleDao_Impl reports needing; Room
    // matches these against the converters given to its builder.
    _typeConvertersMap.put(InsuredVehicleDao.class, InsuredVehicleDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public InsuredVehicleDao insuredVehicleDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock stops two threads from each building a DAO.
    if (_insuredVehicleDao != null) {
      return _insuredVehicleDao;
    } else {
      synchronized(this) {
        if(_insuredVehicleDao == null) {
          _insuredVehicleDao = new InsuredVehicleDao_Impl(this);
        }
        return _insuredVehicleDao;
      }
    }
  }
}
