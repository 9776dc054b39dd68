/*
 * Concrete database behind PNDatabase: it builds the SQLite open helper whose callback creates,
 * drops and opens the three tables, and it sets up change tracking for them. TABLES is shared by
 * drop, clear and invalidation tracking, so its names must match the CREATE statements. Each DAO
 * is built on first request and cached in _daos.
 */
package com.veldevan.aftermarket.app.poi.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.veldevan.aftermarket.app.poi.db.daos.PNLocationDao;
import com.veldevan.aftermarket.app.poi.db.daos.PNLocationDao_Impl;
import com.veldevan.aftermarket.app.poi.db.daos.PNLocationWithRulesDao;
import com.veldevan.aftermarket.app.poi.db.daos.PNLocationWithRulesDao_Impl;
import com.veldevan.aftermarket.app.poi.db.daos.PNRuleDao;
import com.veldevan.aftermarket.app.poi.db.daos.PNRuleDao_Impl;
import com.veldevan.aftermarket.app.poi.db.daos.PNRuleFullSetDao;
import com.veldevan.aftermarket.app.poi.db.daos.PNRuleFullSetDao_Impl;
import com.veldevan.aftermarket.app.poi.db.daos.PNTimeRangeDao;
import com.veldevan.aftermarket.app.poi.db.daos.PNTimeRangeDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room 2.3.0's annotation processor generates for PNDatabase (the build runs no annotation
 * processor; the DAO implementations are likewise checked in). Room.databaseBuilder loads it by
 * name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PNDatabase_Impl extends PNDatabase {
  // The time-range table is named PNTameRange here, in its CREATE statement and in the DAO
  // queries, so all of these must change together.
  private static final String[] TABLES = {"PNLocation", "PNRule", "PNTameRange"};

  // DAO cache keyed by interface class; it is only read and written inside the synchronized dao
  // method.
  private final Map<Class<?>, Object> _daos = new HashMap<Class<?>, Object>();

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. The two trailing strings are the identity
    // and legacy hashes RoomOpenHelper compares with the one stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps this from failing on tables already present; AUTOINCREMENT stops
        // SQLite from reusing the ids of deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PNLocation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `address` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PNRule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ruleId` INTEGER NOT NULL, `vehicleId` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `primaryLocationId` INTEGER NOT NULL, `secondaryLocationId` INTEGER NOT NULL, `cooldown` INTEGER, `isRepeating` INTEGER NOT NULL, `timeToReachSecondaryLocation` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PNTameRange` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ruleId` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `days` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash so the next open can tell whether the stored schema matches
        // this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c1e5b2a9d4f3e6a8b0c2d4e6f8a0b1c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops each table in TABLES; room_master_table is left in place.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Hands the open database to Room's base class before the invalidation tracker is attached
        // to it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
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
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7c1e5b2a9d4f3e6a8b0c2d4e6f8a0b1c", "1b0a8f6e4d2c0b8a6e3f4d9a2b5e1c7d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow-table and view maps are empty, so each of TABLES is watched under its own name;
    // this is what wakes LiveData queries such as PNRuleFullSetDao.getAllSync.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes share one transaction, so either every table is emptied or, on an exception,
    // none is.
    try {
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists, for each DAO interface, the type converters its implementation needs, for Room to
    // check against the converters it was given.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PNRuleDao.class, PNRuleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PNTimeRangeDao.class, PNTimeRangeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PNRuleFullSetDao.class, PNRuleFullSetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PNLocationWithRulesDao.class, PNLocationWithRulesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PNLocationDao.class, PNLocationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Synchronized so that two threads asking for the same DAO share one instance. Any class not
  // matched before the last branch gets a PNLocationWithRulesDao_Impl, so only the five getters
  // below may call this.
  private synchronized Object dao(Class<?> type) {
    Object _dao = _daos.get(type);
    if (_dao == null) {
      if (type == PNLocationDao.class) _dao = new PNLocationDao_Impl(this);
      else if (type == PNRuleDao.class) _dao = new PNRuleDao_Impl(this);
      else if (type == PNTimeRangeDao.class) _dao = new PNTimeRangeDao_Impl(this);
      else if (type == PNRuleFullSetDao.class) _dao = new PNRuleFullSetDao_Impl(this);
      else _dao = new PNLocationWithRulesDao_Impl(this);
      _daos.put(type, _dao);
    }
    return _dao;
  }

  @Override
  public PNLocationDao getLocationDao() {
    // The cast holds because dao stores each implementation under its own interface class.
    return (PNLocationDao) dao(PNLocationDao.class);
  }

  @Override
  public PNRuleDao getRuleDao() {
    return (PNRuleDao) dao(PNRuleDao.class);
  }

  @Override
  public PNTimeRangeDao getTimeRangeDao() {
    return (PNTimeRangeDao) dao(PNTimeRangeDao.class);
  }

  @Override
  public PNRuleFullSetDao getRuleFullSetDao() {
    return (PNRuleFullSetDao) dao(PNRuleFullSetDao.class);
  }

  @Override
  public PNLocationWithRulesDao getLocationWithRulesDao() {
    return (PNLocationWithRulesDao) dao(PNLocationWithRulesDao.class);
  }
}
