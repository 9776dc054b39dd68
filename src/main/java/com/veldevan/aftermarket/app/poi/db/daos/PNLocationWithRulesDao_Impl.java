/*
 * Loads PNLocation rows together with the PNRule rows that point at each location, once as primary
 * location and once as secondary location. Each public query runs inside one transaction and reads
 * its location cursor twice. The first pass collects each non-null location id into two id-keyed
 * maps of empty rule lists. The two private fetch helpers then fill those lists with batched IN
 * queries, and the second pass builds one PNLocationWithRules per row. The lists put into the maps
 * are the same objects later attached to the results, so rules the helpers add show up there
 * without a second lookup.
 */
package com.veldevan.aftermarket.app.poi.db.daos;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.veldevan.aftermarket.app.poi.db.entities.PNLocation;
import com.veldevan.aftermarket.app.poi.db.entities.PNRule;
import com.veldevan.aftermarket.app.poi.db.relations.PNLocationWithRules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PNLocationWithRulesDao_Impl implements PNLocationWithRulesDao {
  // Database every query runs against; it also begins, marks and ends the transaction around each
  // public query.
  private final RoomDatabase __db;

  public PNLocationWithRulesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns one entry per PNLocation row, in cursor order. An empty table yields an empty list,
  // and both fetch helpers return at once because their maps stay empty.
  @Override
  public List<PNLocationWithRules> getAll() {
    final String _sql = "SELECT * FROM PNLocation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Opens a transaction so the location query and both rule queries read one consistent state of
    // the tables.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The cursor must support rewinding, because it is walked once to gather ids and again to
      // build results.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Throws if a column is absent from the result, rather than reading from a wrong index
        // later.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
        final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
        final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
        // Keyed by location id: this map gathers rules matched on primaryLocationId, and the next
        // one gathers rules matched on secondaryLocationId.
        final LongSparseArray<ArrayList<PNRule>> _collectionRules = new LongSparseArray<ArrayList<PNRule>>();
        final LongSparseArray<ArrayList<PNRule>> _collectionRules_1 = new LongSparseArray<ArrayList<PNRule>>();
        // First pass only registers keys. Rows with a null id are skipped, and a repeated id
        // reuses its existing list, so each id is bound once in the IN query.
        while(_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PNRule> _tmpRulesCollection = _collectionRules.get(_tmpKey);
            if (_tmpRulesCollection == null) {
              _tmpRulesCollection = new ArrayList<PNRule>();
              _collectionRules.put(_tmpKey, _tmpRulesCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PNRule> _tmpRulesCollection_1 = _collectionRules_1.get(_tmpKey_1);
            if (_tmpRulesCollection_1 == null) {
              _tmpRulesCollection_1 = new ArrayList<PNRule>();
              _collectionRules_1.put(_tmpKey_1, _tmpRulesCollection_1);
            }
          }
        }
        // Rewinds to before the first row so the second pass's moveToNext starts again at row 0.
        _cursor.moveToPosition(-1);
        // Must run before the second pass, which only reads lists out of the maps and never
        // queries rules itself.
        __fetchRelationshipPNRuleAscomScopeAftermarketAppPoiDbEntitiesPNRule(_collectionRules);
        __fetchRelationshipPNRuleAscomScopeAftermarketAppPoiDbEntitiesPNRule_1(_collectionRules_1);
        // Sized to the row count, since exactly one result is added per row.
        final List<PNLocationWithRules> _result = new ArrayList<PNLocationWithRules>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final PNLocationWithRules _item;
          final PNLocation _tmpLocation;
          // The location is null only when every column of the row is null; otherwise all fields
          // are read, with name and address kept null when their column is null.
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfAddress))) {
            _tmpLocation = new PNLocation();
            _tmpLocation.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpLocation.name = null;
            } else {
              _tmpLocation.name = _cursor.getString(_cursorIndexOfName);
            }
            _tmpLocation.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _tmpLocation.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _tmpLocation.radius = _cursor.getDouble(_cursorIndexOfRadius);
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpLocation.address = null;
            } else {
              _tmpLocation.address = _cursor.getString(_cursorIndexOfAddress);
            }
          }  else  {
            _tmpLocation = null;
          }
          // A null id or a missing key falls back to a fresh empty list, so primaryRules is never
          // null even for a location with no rules.
          ArrayList<PNRule> _tmpRulesCollection_2 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            _tmpRulesCollection_2 = _collectionRules.get(_tmpKey_2);
          }
          if (_tmpRulesCollection_2 == null) {
            _tmpRulesCollection_2 = new ArrayList<PNRule>();
          }
          // Same lookup against the secondary map, so secondaryRules is likewise never null.
          ArrayList<PNRule> _tmpRulesCollection_3 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            _tmpRulesCollection_3 = _collectionRules_1.get(_tmpKey_3);
          }
          if (_tmpRulesCollection_3 == null) {
            _tmpRulesCollection_3 = new ArrayList<PNRule>();
          }
          _item = new PNLocationWithRules();
          _item.location = _tmpLocation;
          _item.primaryRules = _tmpRulesCollection_2;
          _item.secondaryRules = _tmpRulesCollection_3;
          _result.add(_item);
        }
        // Without this mark, endTransaction in the outer finally treats the transaction as failed.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement released even when mapping throws; this inner
        // finally runs before the outer one ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first row whose name equals the argument, or null when none matches. Passing null
  // binds SQL NULL, and name=NULL is never true in SQL, so the result is then null.
  @Override
  public PNLocationWithRules getLocationWithName(final String name) {
    final String _sql = "SELECT * FROM PNLocation WHERE name=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
        final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
        final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
        final LongSparseArray<ArrayList<PNRule>> _collectionRules = new LongSparseArray<ArrayList<PNRule>>();
        final LongSparseArray<ArrayList<PNRule>> _collectionRules_1 = new LongSparseArray<ArrayList<PNRule>>();
        // With LIMIT 1 this pass sees at most one row, so each map ends with at most one key.
        while(_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PNRule> _tmpRulesCollection = _collectionRules.get(_tmpKey);
            if (_tmpRulesCollection == null) {
              _tmpRulesCollection = new ArrayList<PNRule>();
              _collectionRules.put(_tmpKey, _tmpRulesCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PNRule> _tmpRulesCollection_1 = _collectionRules_1.get(_tmpKey_1);
            if (_tmpRulesCollection_1 == null) {
              _tmpRulesCollection_1 = new ArrayList<PNRule>();
              _collectionRules_1.put(_tmpKey_1, _tmpRulesCollection_1);
            }
          }
        }
        // Rewinds so moveToFirst below can reach the single row again after the key pass.
        _cursor.moveToPosition(-1);
        __fetchRelationshipPNRuleAscomScopeAftermarketAppPoiDbEntitiesPNRule(_collectionRules);
        __fetchRelationshipPNRuleAscomScopeAftermarketAppPoiDbEntitiesPNRule_1(_collectionRules_1);
        final PNLocationWithRules _result;
        // False when the query matched nothing, which makes the method return null instead of an
        // empty wrapper.
        if(_cursor.moveToFirst()) {
          final PNLocation _tmpLocation;
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfAddress))) {
            _tmpLocation = new PNLocation();
            _tmpLocation.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpLocation.name = null;
            } else {
              _tmpLocation.name = _cursor.getString(_cursorIndexOfName);
            }
            _tmpLocation.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _tmpLocation.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _tmpLocation.radius = _cursor.getDouble(_cursorIndexOfRadius);
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpLocation.address = null;
            } else {
              _tmpLocation.address = _cursor.getString(_cursorIndexOfAddress);
            }
          }  else  {
            _tmpLocation = null;
          }
          // Lists come from the maps filled above; an absent key yields an empty list.
          ArrayList<PNRule> _tmpRulesCollection_2 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            _tmpRulesCollection_2 = _collectionRules.get(_tmpKey_2);
          }
          if (_tmpRulesCollection_2 == null) {
            _tmpRulesCollection_2 = new ArrayList<PNRule>();
          }
          ArrayList<PNRule> _tmpRulesCollection_3 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            _tmpRulesCollection_3 = _collectionRules_1.get(_tmpKey_3);
          }
          if (_tmpRulesCollection_3 == null) {
            _tmpRulesCollection_3 = new ArrayList<PNRule>();
          }
          _result = new PNLocationWithRules();
          _result.location = _tmpLocation;
          _result.primaryRules = _tmpRulesCollection_2;
          _result.secondaryRules = _tmpRulesCollection_3;
        } else {
          _result = null;
        }
        // Marks the read transaction successful only after the result object is complete.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Same flow as the name lookup, keyed on id. The argument is a primitive long, so there is no
  // null branch, and an id with no row returns null.
  @Override
  public PNLocationWithRules getLocationWithId(final long id) {
    final String _sql = "SELECT * FROM PNLocation WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
        final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
        final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
        final LongSparseArray<ArrayList<PNRule>> _collectionRules = new LongSparseArray<ArrayList<PNRule>>();
        final LongSparseArray<ArrayList<PNRule>> _collectionRules_1 = new LongSparseArray<ArrayList<PNRule>>();
        // At most one row passes here because of LIMIT 1, so the helpers bind at most one id each.
        while(_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PNRule> _tmpRulesCollection = _collectionRules.get(_tmpKey);
            if (_tmpRulesCollection == null) {
              _tmpRulesCollection = new ArrayList<PNRule>();
              _collectionRules.put(_tmpKey, _tmpRulesCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PNRule> _tmpRulesCollection_1 = _collectionRules_1.get(_tmpKey_1);
            if (_tmpRulesCollection_1 == null) {
              _tmpRulesCollection_1 = new ArrayList<PNRule>();
              _collectionRules_1.put(_tmpKey_1, _tmpRulesCollection_1);
            }
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipPNRuleAscomScopeAftermarketAppPoiDbEntitiesPNRule(_collectionRules);
        __fetchRelationshipPNRuleAscomScopeAftermarketAppPoiDbEntitiesPNRule_1(_collectionRules_1);
        final PNLocationWithRules _result;
        // An empty cursor leaves the result null; otherwise the first row is mapped as in getAll.
        if(_cursor.moveToFirst()) {
          final PNLocation _tmpLocation;
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfAddress))) {
            _tmpLocation = new PNLocation();
            _tmpLocation.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpLocation.name = null;
            } else {
              _tmpLocation.name = _cursor.getString(_cursorIndexOfName);
            }
            _tmpLocation.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _tmpLocation.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _tmpLocation.radius = _cursor.getDouble(_cursorIndexOfRadius);
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpLocation.address = null;
            } else {
              _tmpLocation.address = _cursor.getString(_cursorIndexOfAddress);
            }
          }  else  {
            _tmpLocation = null;
          }
          // Primary rules attach by the row's id, defaulting to an empty list when nothing was
          // found.
          ArrayList<PNRule> _tmpRulesCollection_2 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            _tmpRulesCollection_2 = _collectionRules.get(_tmpKey_2);
          }
          if (_tmpRulesCollection_2 == null) {
            _tmpRulesCollection_2 = new ArrayList<PNRule>();
          }
          ArrayList<PNRule> _tmpRulesCollection_3 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            _tmpRulesCollection_3 = _collectionRules_1.get(_tmpKey_3);
          }
          if (_tmpRulesCollection_3 == null) {
            _tmpRulesCollection_3 = new ArrayList<PNRule>();
          }
          _result = new PNLocationWithRules();
          _result.location = _tmpLocation;
          _result.primaryRules = _tmpRulesCollection_2;
          _result.secondaryRules = _tmpRulesCollection_3;
        } else {
          _result = null;
        }
        // Marks the transaction successful before returning; the finally blocks then close the
        // cursor and end it.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Reports that none of these queries needs a type converter, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in _map with the PNRule rows whose primaryLocationId equals that list's key.
  // Rows for other keys are ignored.
  private void __fetchRelationshipPNRuleAscomScopeAftermarketAppPoiDbEntitiesPNRule(
      final LongSparseArray<ArrayList<PNRule>> _map) {
    // An empty map issues no query, which also avoids building an SQL text ending in IN ().
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one statement are split into chunks of at most MAX_BIND_PARAMETER_CNT and
    // handled by recursive calls. With a limit of 3 and 7 keys, the calls get 3, 3 and then 1 key.
    // Each chunk shares the caller's list objects, so rules added there land in the caller's map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<PNRule>> _tmpInnerMap = new LongSparseArray<ArrayList<PNRule>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // keyAt walks keys in ascending order, so each chunk holds a contiguous run of sorted ids.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPNRuleAscomScopeAftermarketAppPoiDbEntitiesPNRule(_tmpInnerMap);
          // A fresh map starts the next chunk; the map just passed is not reused.
          _tmpInnerMap = new LongSparseArray<ArrayList<PNRule>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk; with 7 keys and a limit of 3 this covers the final single
      // key.
      if (_tmpIndex > 0) {
        __fetchRelationshipPNRuleAscomScopeAftermarketAppPoiDbEntitiesPNRule(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Lists the columns explicitly, so the fixed indexes used below line up with this order.
    _stringBuilder.append("SELECT `id`,`ruleId`,`vehicleId`,`enabled`,`primaryLocationId`,`secondaryLocationId`,`timeToReachSecondaryLocation`,`cooldown`,`isRepeating` FROM `PNRule` WHERE `primaryLocationId` IN (");
    final int _inputSize = _map.size();
    // Appends one placeholder per key; three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key; SQLite argument indexes start at 1, hence _argIndex starts at 1.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the same ascending order used to build the placeholders.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is located by name; if it is missing, the method returns and the lists stay
      // as they were.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "primaryLocationId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Hard-coded positions match the column order of the SELECT above; changing that list
      // requires changing these indexes.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfRuleId = 1;
      final int _cursorIndexOfVehicleId = 2;
      final int _cursorIndexOfEnabled = 3;
      final int _cursorIndexOfPrimaryLocationId = 4;
      final int _cursorIndexOfSecondaryLocationId = 5;
      final int _cursorIndexOfTimeToReachSecondaryLocation = 6;
      final int _cursorIndexOfCooldown = 7;
      final int _cursorIndexOfIsRepeating = 8;
      while(_cursor.moveToNext()) {
        // Rows with a null key are skipped, and so are rows whose key has no list in this map.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<PNRule> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PNRule _item_1;
            _item_1 = new PNRule();
            _item_1.id = _cursor.getLong(_cursorIndexOfId);
            _item_1.ruleId = _cursor.getLong(_cursorIndexOfRuleId);
            // vehicleId is read as an int while the id columns are read as longs.
            _item_1.vehicleId = _cursor.getInt(_cursorIndexOfVehicleId);
            final int _tmp;
            // enabled is stored as an integer: 0 maps to false and any other value, such as 1, to
            // true.
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            _item_1.enabled = _tmp != 0;
            _item_1.primaryLocationId = _cursor.getLong(_cursorIndexOfPrimaryLocationId);
            _item_1.secondaryLocationId = _cursor.getLong(_cursorIndexOfSecondaryLocationId);
            _item_1.timeToReachSecondaryLocation = _cursor.getLong(_cursorIndexOfTimeToReachSecondaryLocation);
            // cooldown keeps SQL NULL as a null object instead of reading it as 0.
            if (_cursor.isNull(_cursorIndexOfCooldown)) {
              _item_1.cooldown = null;
            } else {
              _item_1.cooldown = _cursor.getInt(_cursorIndexOfCooldown);
            }
            final int _tmp_1;
            // isRepeating uses the same integer rule as enabled.
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRepeating);
            _item_1.isRepeating = _tmp_1 != 0;
            // Appends to the list shared with the public query, which is how the rule reaches the
            // result object.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed even when mapping a row throws.
      _cursor.close();
    }
  }

  // Same procedure as the primary helper, but matches PNRule rows on secondaryLocationId; its
  // lists end up in secondaryRules.
  private void __fetchRelationshipPNRuleAscomScopeAftermarketAppPoiDbEntitiesPNRule_1(
      final LongSparseArray<ArrayList<PNRule>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Chunks oversized maps exactly like the primary helper, recursing into this helper so chunks
    // keep matching on the secondary column.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<PNRule>> _tmpInnerMap = new LongSparseArray<ArrayList<PNRule>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPNRuleAscomScopeAftermarketAppPoiDbEntitiesPNRule_1(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PNRule>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipPNRuleAscomScopeAftermarketAppPoiDbEntitiesPNRule_1(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Differs from the primary query only in the WHERE column, so the column order and the fixed
    // indexes below are the same.
    _stringBuilder.append("SELECT `id`,`ruleId`,`vehicleId`,`enabled`,`primaryLocationId`,`secondaryLocationId`,`timeToReachSecondaryLocation`,`cooldown`,`isRepeating` FROM `PNRule` WHERE `secondaryLocationId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Looks up secondaryLocationId by name; if it is missing, no rules are added.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "secondaryLocationId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfRuleId = 1;
      final int _cursorIndexOfVehicleId = 2;
      final int _cursorIndexOfEnabled = 3;
      final int _cursorIndexOfPrimaryLocationId = 4;
      final int _cursorIndexOfSecondaryLocationId = 5;
      final int _cursorIndexOfTimeToReachSecondaryLocation = 6;
      final int _cursorIndexOfCooldown = 7;
      final int _cursorIndexOfIsRepeating = 8;
      while(_cursor.moveToNext()) {
        // Skips rows with a null secondary key or with a key that is not in this map.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<PNRule> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PNRule _item_1;
            _item_1 = new PNRule();
            _item_1.id = _cursor.getLong(_cursorIndexOfId);
            _item_1.ruleId = _cursor.getLong(_cursorIndexOfRuleId);
            _item_1.vehicleId = _cursor.getInt(_cursorIndexOfVehicleId);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            _item_1.enabled = _tmp != 0;
            _item_1.primaryLocationId = _cursor.getLong(_cursorIndexOfPrimaryLocationId);
            _item_1.secondaryLocationId = _cursor.getLong(_cursorIndexOfSecondaryLocationId);
            _item_1.timeToReachSecondaryLocation = _cursor.getLong(_cursorIndexOfTimeToReachSecondaryLocation);
            if (_cursor.isNull(_cursorIndexOfCooldown)) {
              _item_1.cooldown = null;
            } else {
              _item_1.cooldown = _cursor.getInt(_cursorIndexOfCooldown);
            }
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRepeating);
            _item_1.isRepeating = _tmp_1 != 0;
            // Adds the rule to the shared list that becomes secondaryRules of the matching
            // location.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
