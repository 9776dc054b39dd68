/*
 * Reads rules from the PNRule table and turns each row into a PNRuleFullSet holding the rule, its
 * time ranges, and its primary and secondary location lists. Each read makes two passes over the
 * rule cursor. The first pass collects distinct keys into three LongSparseArray maps, each holding
 * an empty list per key. The two fetch helpers then fill those lists with one batched IN query per
 * map. The second pass builds the result objects by looking each row's keys back up in the maps.
 * getAll and getRuleById run synchronously inside one transaction, while getAllSync returns
 * LiveData that reruns the same work when the PNTameRange, PNLocation or PNRule tables change.
 */
package com.veldevan.aftermarket.app.poi.db.daos;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.veldevan.aftermarket.app.poi.db.entities.PNLocation;
import com.veldevan.aftermarket.app.poi.db.entities.PNRule;
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange;
import com.veldevan.aftermarket.app.poi.db.relations.PNRuleFullSet;
import com.veldevan.aftermarket.app.poi.db.type_converters.IntegerListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PNRuleFullSetDao_Impl implements PNRuleFullSetDao {
  // Every statement, cursor, transaction and invalidation tracker in this class is obtained from
  // this one database instance passed in at construction.
  private final RoomDatabase __db;

  public PNRuleFullSetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Loads every PNRule row with its related lists. The rule query and the relation queries run in
  // one transaction, so all of them see the same table state. Returns an empty list when PNRule
  // has no rows. It never returns null.
  @Override
  public List<PNRuleFullSet> getAll() {
    final String _sql = "SELECT * FROM PNRule";
    // The statement has zero bind arguments. It is returned to Room's pool in the inner finally,
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checks the calling thread against Room's rule about blocking queries inside a suspending
    // transaction before any work begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The cursor is walked twice, once to gather keys and once to build objects. The second walk
      // depends on rewinding it with moveToPosition(-1) below.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column positions are looked up by name once, before either pass. If any of these columns
        // is missing from the result, the lookup throws before anything is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
        final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
        final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
        final int _cursorIndexOfPrimaryLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryLocationId");
        final int _cursorIndexOfSecondaryLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryLocationId");
        final int _cursorIndexOfTimeToReachSecondaryLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReachSecondaryLocation");
        final int _cursorIndexOfCooldown = CursorUtil.getColumnIndexOrThrow(_cursor, "cooldown");
        final int _cursorIndexOfIsRepeating = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeating");
        // Each map goes from a key to the list that will hold that key's related rows. The
        // time-range map is keyed by the rule's own id. The location maps are keyed by the rule's
        // primaryLocationId and secondaryLocationId columns.
        final androidx.collection.LongSparseArray<ArrayList<PNTimeRange>> _collectionTimeRanges = new androidx.collection.LongSparseArray<ArrayList<PNTimeRange>>();
        final androidx.collection.LongSparseArray<ArrayList<PNLocation>> _collectionPrimaryLocations = new androidx.collection.LongSparseArray<ArrayList<PNLocation>>();
        final androidx.collection.LongSparseArray<ArrayList<PNLocation>> _collectionSecondaryLocations = new androidx.collection.LongSparseArray<ArrayList<PNLocation>>();
        // First pass: only registers keys. Rows that repeat a key reuse the list already in the
        // map. For example, two rules with primaryLocationId 7 leave one entry, key 7, and later
        // both rules get that same ArrayList instance.
        while(_cursor.moveToNext()) {
          // A NULL id adds no time-range key. In the second pass that row then gets a fresh empty
          // list instead of a shared one.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PNTimeRange> _tmpTimeRangesCollection = _collectionTimeRanges.get(_tmpKey);
            if (_tmpTimeRangesCollection == null) {
              _tmpTimeRangesCollection = new ArrayList<PNTimeRange>();
              _collectionTimeRanges.put(_tmpKey, _tmpTimeRangesCollection);
            }
          }
          // Primary and secondary locations use separate maps. A location referenced as primary by
          // one rule and as secondary by another is therefore fetched twice, once into each map's
          // lists.
          if (!_cursor.isNull(_cursorIndexOfPrimaryLocationId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfPrimaryLocationId);
            ArrayList<PNLocation> _tmpPrimaryLocationsCollection = _collectionPrimaryLocations.get(_tmpKey);
            if (_tmpPrimaryLocationsCollection == null) {
              _tmpPrimaryLocationsCollection = new ArrayList<PNLocation>();
              _collectionPrimaryLocations.put(_tmpKey, _tmpPrimaryLocationsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfSecondaryLocationId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfSecondaryLocationId);
            ArrayList<PNLocation> _tmpSecondaryLocationsCollection = _collectionSecondaryLocations.get(_tmpKey);
            if (_tmpSecondaryLocationsCollection == null) {
              _tmpSecondaryLocationsCollection = new ArrayList<PNLocation>();
              _collectionSecondaryLocations.put(_tmpKey, _tmpSecondaryLocationsCollection);
            }
          }
        }
        // Rewinds to before the first row so the second while loop starts again at row one.
        _cursor.moveToPosition(-1);
        // The fetch helpers must run before the second pass, because that pass only reads lists
        // that are already filled.
        __fetchRelationshipPNTameRangeAscomScopeAftermarketAppPoiDbEntitiesPNTimeRange(_collectionTimeRanges);
        __fetchRelationshipPNLocationAscomScopeAftermarketAppPoiDbEntitiesPNLocation(_collectionPrimaryLocations);
        __fetchRelationshipPNLocationAscomScopeAftermarketAppPoiDbEntitiesPNLocation(_collectionSecondaryLocations);
        // Sized to the row count because the second pass adds exactly one PNRuleFullSet per cursor
        // row, even when the rule itself is null.
        final List<PNRuleFullSet> _result = new ArrayList<PNRuleFullSet>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          PNRule _item;
          final boolean _cursorIndexOfIdIsNull = _cursor.isNull(_cursorIndexOfId);
          final boolean _cursorIndexOfRuleIdIsNull = _cursor.isNull(_cursorIndexOfRuleId);
          final boolean _cursorIndexOfVehicleIdIsNull = _cursor.isNull(_cursorIndexOfVehicleId);
          final boolean _cursorIndexOfEnabledIsNull = _cursor.isNull(_cursorIndexOfEnabled);
          final boolean _cursorIndexOfPrimaryLocationIdIsNull = _cursor.isNull(_cursorIndexOfPrimaryLocationId);
          final boolean _cursorIndexOfSecondaryLocationIdIsNull = _cursor.isNull(_cursorIndexOfSecondaryLocationId);
          final boolean _cursorIndexOfTimeToReachSecondaryLocationIsNull = _cursor.isNull(_cursorIndexOfTimeToReachSecondaryLocation);
          final boolean _cursorIndexOfCooldownIsNull = _cursor.isNull(_cursorIndexOfCooldown);
          final boolean _cursorIndexOfIsRepeatingIsNull = _cursor.isNull(_cursorIndexOfIsRepeating);
          // The rule is left null only when all nine columns are NULL at once. If any one column
          // has a value, a PNRule is built and the other columns are read as they are.
          if (_cursorIndexOfIdIsNull && _cursorIndexOfRuleIdIsNull && _cursorIndexOfVehicleIdIsNull && _cursorIndexOfEnabledIsNull && _cursorIndexOfPrimaryLocationIdIsNull && _cursorIndexOfSecondaryLocationIdIsNull && _cursorIndexOfTimeToReachSecondaryLocationIsNull && _cursorIndexOfCooldownIsNull && _cursorIndexOfIsRepeatingIsNull) {
            _item = null;
          } else {
            _item = new PNRule();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.ruleId = _cursor.getLong(_cursorIndexOfRuleId);
            _item.vehicleId = _cursor.getInt(_cursorIndexOfVehicleId);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            // Booleans are stored as integers. Any nonzero value reads as true, so 1 gives true
            // and 0 gives false.
            _item.enabled = _tmp != 0;
            _item.primaryLocationId = _cursor.getLong(_cursorIndexOfPrimaryLocationId);
            _item.secondaryLocationId = _cursor.getLong(_cursorIndexOfSecondaryLocationId);
            _item.timeToReachSecondaryLocation = _cursor.getLong(_cursorIndexOfTimeToReachSecondaryLocation);
            // cooldown is the only rule field mapped with an explicit NULL check. A NULL column
            // stays null here instead of becoming a number.
            if (_cursor.isNull(_cursorIndexOfCooldown)) {
              _item.cooldown = null;
            } else {
              _item.cooldown = _cursor.getInt(_cursorIndexOfCooldown);
            }
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRepeating);
            _item.isRepeating = _tmp_1 != 0;
          }
          // The lookup repeats the first pass's NULL test. A row with a NULL id matches no map
          // entry and falls back to a new empty list, so timeRanges is never null.
          final ArrayList<PNTimeRange> _tmpTimeRangesCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpTimeRangesCollection_1 = _collectionTimeRanges.get(_tmpKey_1);
          } else {
            _tmpTimeRangesCollection_1 = null;
          }
          final ArrayList<PNTimeRange> _tmpTimeRanges;
          // The map's list is used directly, not copied. Rules with the same key hold the same
          // list object, so changing one rule's list also changes it for the other rules.
          if(_tmpTimeRangesCollection_1 != null) {
            _tmpTimeRanges = _tmpTimeRangesCollection_1;
          } else {
            _tmpTimeRanges = new ArrayList<PNTimeRange>();
          }
          // The same lookup-or-empty pattern as for time ranges, applied to the primary location
          // map keyed by primaryLocationId.
          final ArrayList<PNLocation> _tmpPrimaryLocationsCollection_1;
          if (!_cursor.isNull(_cursorIndexOfPrimaryLocationId)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfPrimaryLocationId);
            _tmpPrimaryLocationsCollection_1 = _collectionPrimaryLocations.get(_tmpKey_2);
          } else {
            _tmpPrimaryLocationsCollection_1 = null;
          }
          final ArrayList<PNLocation> _tmpPrimaryLocations;
          if(_tmpPrimaryLocationsCollection_1 != null) {
            _tmpPrimaryLocations = _tmpPrimaryLocationsCollection_1;
          } else {
            _tmpPrimaryLocations = new ArrayList<PNLocation>();
          }
          // The secondary location lookup uses the secondary map only. A rule whose primary and
          // secondary ids are equal gets two distinct lists with equal contents.
          final ArrayList<PNLocation> _tmpSecondaryLocationsCollection_1;
          if (!_cursor.isNull(_cursorIndexOfSecondaryLocationId)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfSecondaryLocationId);
            _tmpSecondaryLocationsCollection_1 = _collectionSecondaryLocations.get(_tmpKey_3);
          } else {
            _tmpSecondaryLocationsCollection_1 = null;
          }
          final ArrayList<PNLocation> _tmpSecondaryLocations;
          if(_tmpSecondaryLocationsCollection_1 != null) {
            _tmpSecondaryLocations = _tmpSecondaryLocationsCollection_1;
          } else {
            _tmpSecondaryLocations = new ArrayList<PNLocation>();
          }
          // Assembles the result row. rule may be null here, but the three list fields are always
          // non-null.
          final PNRuleFullSet _item_1 = new PNRuleFullSet();
          _item_1.rule = _item;
          _item_1.timeRanges = _tmpTimeRanges;
          _item_1.primaryLocations = _tmpPrimaryLocations;
          _item_1.secondaryLocations = _tmpSecondaryLocations;
          _result.add(_item_1);
        }
        // Marks the transaction successful only after every row is built. If an exception is
        // thrown earlier, endTransaction rolls it back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement released even on failure, before the outer
        // finally ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns LiveData whose value is the same list getAll would produce. The work runs in the
  // Callable, which Room reruns whenever any of the three named tables is invalidated. No query
  // runs during this method call itself.
  @Override
  public LiveData<List<PNRuleFullSet>> getAllSync() {
    final String _sql = "SELECT * FROM PNRule";
    // Acquired once and shared by every rerun of the Callable. For that reason it is not released
    // after each query but only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table names list every table the queries read, so writes to rules, time ranges or
    // locations all trigger a reload. The true argument asks Room to run each reload inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"PNTameRange", "PNLocation","PNRule"}, true, new Callable<List<PNRuleFullSet>>() {
      @Override
      public List<PNRuleFullSet> call() throws Exception {
        // Each rerun opens its own transaction, so one emitted list reflects a single consistent
        // view of all three tables.
        __db.beginTransaction();
        try {
          // Unlike getAll, this path makes no suspending-transaction check. It is meant to run on
          // the thread Room uses for LiveData refreshes.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
            final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int _cursorIndexOfPrimaryLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryLocationId");
            final int _cursorIndexOfSecondaryLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryLocationId");
            final int _cursorIndexOfTimeToReachSecondaryLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReachSecondaryLocation");
            final int _cursorIndexOfCooldown = CursorUtil.getColumnIndexOrThrow(_cursor, "cooldown");
            final int _cursorIndexOfIsRepeating = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeating");
            final LongSparseArray<ArrayList<PNTimeRange>> _collectionTimeRanges = new LongSparseArray<ArrayList<PNTimeRange>>();
            final LongSparseArray<ArrayList<PNLocation>> _collectionPrimaryLocations = new LongSparseArray<ArrayList<PNLocation>>();
            final LongSparseArray<ArrayList<PNLocation>> _collectionSecondaryLocations = new LongSparseArray<ArrayList<PNLocation>>();
            // The first pass registers keys exactly as getAll does. The maps are new on each
            // rerun, so lists from an earlier emission are never refilled.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);

                ArrayList<PNTimeRange> _tmpTimeRangesCollection = _collectionTimeRanges.get(_tmpKey);
                if (_tmpTimeRangesCollection == null) {
                  _tmpTimeRangesCollection = new ArrayList<PNTimeRange>();
                  _collectionTimeRanges.put(_tmpKey, _tmpTimeRangesCollection);
                }
              }

              if (!_cursor.isNull(_cursorIndexOfPrimaryLocationId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfPrimaryLocationId);

                ArrayList<PNLocation> _tmpPrimaryLocationsCollection = _collectionPrimaryLocations.get(_tmpKey);
                if (_tmpPrimaryLocationsCollection == null) {
                  _tmpPrimaryLocationsCollection = new ArrayList<PNLocation>();
                  _collectionPrimaryLocations.put(_tmpKey, _tmpPrimaryLocationsCollection);
                }
              }

              if (!_cursor.isNull(_cursorIndexOfSecondaryLocationId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfSecondaryLocationId);

                ArrayList<PNLocation> _tmpSecondaryLocationsCollection = _collectionSecondaryLocations.get(_tmpKey);
                if (_tmpSecondaryLocationsCollection == null) {
                  _tmpSecondaryLocationsCollection = new ArrayList<PNLocation>();
                  _collectionSecondaryLocations.put(_tmpKey, _tmpSecondaryLocationsCollection);
                }

              }

            }
            // Rewinding is required because the relation fetches and the second pass both depend
            // on the keys gathered above.
            _cursor.moveToPosition(-1);

            __fetchRelationshipPNTameRangeAscomScopeAftermarketAppPoiDbEntitiesPNTimeRange(_collectionTimeRanges);
            __fetchRelationshipPNLocationAscomScopeAftermarketAppPoiDbEntitiesPNLocation(_collectionPrimaryLocations);
            __fetchRelationshipPNLocationAscomScopeAftermarketAppPoiDbEntitiesPNLocation(_collectionSecondaryLocations);

            // One PNRuleFullSet is added per row. An empty PNRule table emits an empty list, not
            // null.
            final List<PNRuleFullSet> _result = new ArrayList<PNRuleFullSet>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              PNRule _item;

              final boolean _cursorIndexOfIdIsNull = _cursor.isNull(_cursorIndexOfId);
              final boolean _cursorIndexOfRuleIdIsNull = _cursor.isNull(_cursorIndexOfRuleId);
              final boolean _cursorIndexOfVehicleIdIsNull = _cursor.isNull(_cursorIndexOfVehicleId);
              final boolean _cursorIndexOfEnabledIsNull = _cursor.isNull(_cursorIndexOfEnabled);
              final boolean _cursorIndexOfPrimaryLocationIdIsNull = _cursor.isNull(_cursorIndexOfPrimaryLocationId);
              final boolean _cursorIndexOfSecondaryLocationIdIsNull = _cursor.isNull(_cursorIndexOfSecondaryLocationId);
              final boolean _cursorIndexOfTimeToReachSecondaryLocationIsNull = _cursor.isNull(_cursorIndexOfTimeToReachSecondaryLocation);
              final boolean _cursorIndexOfCooldownIsNull = _cursor.isNull(_cursorIndexOfCooldown);
              final boolean _cursorIndexOfIsRepeatingIsNull = _cursor.isNull(_cursorIndexOfIsRepeating);
              // The same all-nine-columns-NULL test as in getAll decides whether rule is null.
              if (_cursorIndexOfIdIsNull && _cursorIndexOfRuleIdIsNull && _cursorIndexOfVehicleIdIsNull && _cursorIndexOfEnabledIsNull && _cursorIndexOfPrimaryLocationIdIsNull && _cursorIndexOfSecondaryLocationIdIsNull && _cursorIndexOfTimeToReachSecondaryLocationIsNull && _cursorIndexOfCooldownIsNull && _cursorIndexOfIsRepeatingIsNull) {
                _item = null;
              } else {
                _item = new PNRule();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.ruleId = _cursor.getLong(_cursorIndexOfRuleId);
                _item.vehicleId = _cursor.getInt(_cursorIndexOfVehicleId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                _item.enabled = _tmp != 0;
                _item.primaryLocationId = _cursor.getLong(_cursorIndexOfPrimaryLocationId);
                _item.secondaryLocationId = _cursor.getLong(_cursorIndexOfSecondaryLocationId);
                _item.timeToReachSecondaryLocation = _cursor.getLong(_cursorIndexOfTimeToReachSecondaryLocation);
                if (_cursor.isNull(_cursorIndexOfCooldown)) {
                  _item.cooldown = null;
                } else {
                  _item.cooldown = _cursor.getInt(_cursorIndexOfCooldown);
                }
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRepeating);
                _item.isRepeating = _tmp_1 != 0;
              }
              final ArrayList<PNTimeRange> _tmpTimeRangesCollection_1;
              // Time ranges are matched by the rule row's id column. A NULL id gives an empty
              // list.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpTimeRangesCollection_1 = _collectionTimeRanges.get(_tmpKey_1);
              } else {
                _tmpTimeRangesCollection_1 = null;
              }
              final ArrayList<PNTimeRange> _tmpTimeRanges;
              if(_tmpTimeRangesCollection_1 != null) {
                _tmpTimeRanges = _tmpTimeRangesCollection_1;
              } else {
                _tmpTimeRanges = new ArrayList<PNTimeRange>();
              }
              final ArrayList<PNLocation> _tmpPrimaryLocationsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfPrimaryLocationId)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfPrimaryLocationId);
                _tmpPrimaryLocationsCollection_1 = _collectionPrimaryLocations.get(_tmpKey_2);
              } else {
                _tmpPrimaryLocationsCollection_1 = null;
              }
              final ArrayList<PNLocation> _tmpPrimaryLocations;
              if(_tmpPrimaryLocationsCollection_1 != null) {
                _tmpPrimaryLocations = _tmpPrimaryLocationsCollection_1;
              } else {
                _tmpPrimaryLocations = new ArrayList<PNLocation>();
              }
              final ArrayList<PNLocation> _tmpSecondaryLocationsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfSecondaryLocationId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfSecondaryLocationId);
                _tmpSecondaryLocationsCollection_1 = _collectionSecondaryLocations.get(_tmpKey_3);
              } else {
                _tmpSecondaryLocationsCollection_1 = null;
              }
              final ArrayList<PNLocation> _tmpSecondaryLocations;
              if(_tmpSecondaryLocationsCollection_1 != null) {
                _tmpSecondaryLocations = _tmpSecondaryLocationsCollection_1;
              } else {
                _tmpSecondaryLocations = new ArrayList<PNLocation>();
              }
              final PNRuleFullSet _item_1 = new PNRuleFullSet();
              // The emitted objects share list instances across rules with equal keys, as they do
              // in getAll.
              _item_1.rule = _item;
              _item_1.timeRanges = _tmpTimeRanges;
              _item_1.primaryLocations = _tmpPrimaryLocations;
              _item_1.secondaryLocations = _tmpSecondaryLocations;
              _result.add(_item_1);
            }
            // Committing is what makes the finished list the value the Callable returns. A thrown
            // exception skips this and ends the transaction unsuccessfully.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run. The statement stays acquired for the next
            // invalidation.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the shared statement back to Room's pool once the Callable object is finalized by
      // the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads the single rule whose id column equals the argument, with its related lists. Returns
  // null when no row matches. For example, with rules 3 and 5 stored, getRuleById(4) returns null.
  @Override
  public PNRuleFullSet getRuleById(final long ruleId) {
    // LIMIT 1 caps the cursor at one row, so the key maps built below hold at most one key each.
    final String _sql = "SELECT * FROM PNRule WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Room bind indexes start at 1, so the single placeholder is index 1.
    _statement.bindLong(_argIndex, ruleId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
        final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
        final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
        final int _cursorIndexOfPrimaryLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryLocationId");
        final int _cursorIndexOfSecondaryLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryLocationId");
        final int _cursorIndexOfTimeToReachSecondaryLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReachSecondaryLocation");
        final int _cursorIndexOfCooldown = CursorUtil.getColumnIndexOrThrow(_cursor, "cooldown");
        final int _cursorIndexOfIsRepeating = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeating");
        final androidx.collection.LongSparseArray<ArrayList<PNTimeRange>> _collectionTimeRanges = new androidx.collection.LongSparseArray<ArrayList<PNTimeRange>>();
        final androidx.collection.LongSparseArray<ArrayList<PNLocation>> _collectionPrimaryLocations = new androidx.collection.LongSparseArray<ArrayList<PNLocation>>();
        final androidx.collection.LongSparseArray<ArrayList<PNLocation>> _collectionSecondaryLocations = new androidx.collection.LongSparseArray<ArrayList<PNLocation>>();
        // Even for one row, the two-pass shape is kept: keys are gathered, the relations fetched,
        // then the row is mapped.
        while(_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PNTimeRange> _tmpTimeRangesCollection = _collectionTimeRanges.get(_tmpKey);
            if (_tmpTimeRangesCollection == null) {
              _tmpTimeRangesCollection = new ArrayList<PNTimeRange>();
              _collectionTimeRanges.put(_tmpKey, _tmpTimeRangesCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfPrimaryLocationId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfPrimaryLocationId);
            ArrayList<PNLocation> _tmpPrimaryLocationsCollection = _collectionPrimaryLocations.get(_tmpKey);
            if (_tmpPrimaryLocationsCollection == null) {
              _tmpPrimaryLocationsCollection = new ArrayList<PNLocation>();
              _collectionPrimaryLocations.put(_tmpKey, _tmpPrimaryLocationsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfSecondaryLocationId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfSecondaryLocationId);
            ArrayList<PNLocation> _tmpSecondaryLocationsCollection = _collectionSecondaryLocations.get(_tmpKey);
            if (_tmpSecondaryLocationsCollection == null) {
              _tmpSecondaryLocationsCollection = new ArrayList<PNLocation>();
              _collectionSecondaryLocations.put(_tmpKey, _tmpSecondaryLocationsCollection);
            }
          }
        }
        // Rewinding is not strictly needed before moveToFirst, but it keeps the cursor state
        // matching the other two methods.
        _cursor.moveToPosition(-1);
        __fetchRelationshipPNTameRangeAscomScopeAftermarketAppPoiDbEntitiesPNTimeRange(_collectionTimeRanges);
        __fetchRelationshipPNLocationAscomScopeAftermarketAppPoiDbEntitiesPNLocation(_collectionPrimaryLocations);
        __fetchRelationshipPNLocationAscomScopeAftermarketAppPoiDbEntitiesPNLocation(_collectionSecondaryLocations);
        final PNRuleFullSet _result;
        // moveToFirst returns false on an empty cursor, which leads to the null result below. In
        // that case the key maps were empty and both fetch helpers returned at once.
        if(_cursor.moveToFirst()) {
          PNRule _item;
          final boolean _cursorIndexOfIdIsNull = _cursor.isNull(_cursorIndexOfId);
          final boolean _cursorIndexOfRuleIdIsNull = _cursor.isNull(_cursorIndexOfRuleId);
          final boolean _cursorIndexOfVehicleIdIsNull = _cursor.isNull(_cursorIndexOfVehicleId);
          final boolean _cursorIndexOfEnabledIsNull = _cursor.isNull(_cursorIndexOfEnabled);
          final boolean _cursorIndexOfPrimaryLocationIdIsNull = _cursor.isNull(_cursorIndexOfPrimaryLocationId);
          final boolean _cursorIndexOfSecondaryLocationIdIsNull = _cursor.isNull(_cursorIndexOfSecondaryLocationId);
          final boolean _cursorIndexOfTimeToReachSecondaryLocationIsNull = _cursor.isNull(_cursorIndexOfTimeToReachSecondaryLocation);
          final boolean _cursorIndexOfCooldownIsNull = _cursor.isNull(_cursorIndexOfCooldown);
          final boolean _cursorIndexOfIsRepeatingIsNull = _cursor.isNull(_cursorIndexOfIsRepeating);
          // A matched row always has a non-NULL id, because the WHERE clause compared it. So this
          // all-NULL branch cannot leave rule null for a found row.
          if (_cursorIndexOfIdIsNull && _cursorIndexOfRuleIdIsNull && _cursorIndexOfVehicleIdIsNull && _cursorIndexOfEnabledIsNull && _cursorIndexOfPrimaryLocationIdIsNull && _cursorIndexOfSecondaryLocationIdIsNull && _cursorIndexOfTimeToReachSecondaryLocationIsNull && _cursorIndexOfCooldownIsNull && _cursorIndexOfIsRepeatingIsNull) {
            _item = null;
          } else {
            _item = new PNRule();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.ruleId = _cursor.getLong(_cursorIndexOfRuleId);
            _item.vehicleId = _cursor.getInt(_cursorIndexOfVehicleId);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            _item.enabled = _tmp != 0;
            _item.primaryLocationId = _cursor.getLong(_cursorIndexOfPrimaryLocationId);
            _item.secondaryLocationId = _cursor.getLong(_cursorIndexOfSecondaryLocationId);
            _item.timeToReachSecondaryLocation = _cursor.getLong(_cursorIndexOfTimeToReachSecondaryLocation);
            if (_cursor.isNull(_cursorIndexOfCooldown)) {
              _item.cooldown = null;
            } else {
              _item.cooldown = _cursor.getInt(_cursorIndexOfCooldown);
            }
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRepeating);
            _item.isRepeating = _tmp_1 != 0;
          }
          final ArrayList<PNTimeRange> _tmpTimeRangesCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpTimeRangesCollection_1 = _collectionTimeRanges.get(_tmpKey_1);
          } else {
            _tmpTimeRangesCollection_1 = null;
          }
          final ArrayList<PNTimeRange> _tmpTimeRanges;
          if(_tmpTimeRangesCollection_1 != null) {
            _tmpTimeRanges = _tmpTimeRangesCollection_1;
          } else {
            _tmpTimeRanges = new ArrayList<PNTimeRange>();
          }
          final ArrayList<PNLocation> _tmpPrimaryLocationsCollection_1;
          if (!_cursor.isNull(_cursorIndexOfPrimaryLocationId)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfPrimaryLocationId);
            _tmpPrimaryLocationsCollection_1 = _collectionPrimaryLocations.get(_tmpKey_2);
          } else {
            _tmpPrimaryLocationsCollection_1 = null;
          }
          final ArrayList<PNLocation> _tmpPrimaryLocations;
          if(_tmpPrimaryLocationsCollection_1 != null) {
            _tmpPrimaryLocations = _tmpPrimaryLocationsCollection_1;
          } else {
            _tmpPrimaryLocations = new ArrayList<PNLocation>();
          }
          final ArrayList<PNLocation> _tmpSecondaryLocationsCollection_1;
          if (!_cursor.isNull(_cursorIndexOfSecondaryLocationId)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfSecondaryLocationId);
            _tmpSecondaryLocationsCollection_1 = _collectionSecondaryLocations.get(_tmpKey_3);
          } else {
            _tmpSecondaryLocationsCollection_1 = null;
          }
          final ArrayList<PNLocation> _tmpSecondaryLocations;
          if(_tmpSecondaryLocationsCollection_1 != null) {
            _tmpSecondaryLocations = _tmpSecondaryLocationsCollection_1;
          } else {
            _tmpSecondaryLocations = new ArrayList<PNLocation>();
          }
          // The single result object gets lists that belong only to this call's maps. No other
          // result shares them.
          _result = new PNRuleFullSet();
          _result.rule = _item;
          _result.timeRanges = _tmpTimeRanges;
          _result.primaryLocations = _tmpPrimaryLocations;
          _result.secondaryLocations = _tmpSecondaryLocations;
        } else {
          _result = null;
        }
        // Committed in both the found and not-found cases, since the transaction here only reads.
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

  // Fills each list in the map with the PNTameRange rows whose ruleId equals that list's key. It
  // takes no result from the caller besides the map, and it changes the lists in place. Keys with
  // no matching rows keep their empty list.
  private void __fetchRelationshipPNTameRangeAscomScopeAftermarketAppPoiDbEntitiesPNTimeRange(
      final LongSparseArray<ArrayList<PNTimeRange>> _map) {
    // An empty map means no rule row had a non-NULL id, so no query is built.
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are fetched in chunks to stay within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits an oversized map into chunks of at most the bind-parameter limit and calls this
      // method again on each one. For a map holding twice the limit plus three keys, there are two
      // full-chunk calls and one call with three keys. The chunk maps hold the same list objects,
      // so rows added through them land in the caller's map.
      androidx.collection.LongSparseArray<ArrayList<PNTimeRange>> _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<PNTimeRange>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is flushed at once, and a new map is started for the next keys.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPNTameRangeAscomScopeAftermarketAppPoiDbEntitiesPNTimeRange(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<PNTimeRange>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk. Without this the trailing keys, three in the example
      // above, would never be queried.
      if (_tmpIndex > 0) {
        __fetchRelationshipPNTameRangeAscomScopeAftermarketAppPoiDbEntitiesPNTimeRange(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The selected column order fixes the constant cursor indexes used below. Changing this list
    // means changing those indexes too.
    _stringBuilder.append("SELECT `id`,`ruleId`,`startTime`,`endTime`,`days` FROM `PNTameRange` WHERE `ruleId` IN (");
    final int _inputSize = _map.size();
    // Appends one ? per key, comma-separated. For example, three keys make the clause IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count, since the IN list holds the query's only
    // placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in map index order, matching the placeholder order one to one.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Runs without its own transaction. It relies on the caller's open transaction, or on none
    // when called outside one.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result lacks a ruleId column, the method returns and leaves every list empty rather
      // than throwing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ruleId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions match the explicit SELECT column list above: id, ruleId, startTime,
      // endTime, days.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfRuleId = 1;
      final int _cursorIndexOfStartTime = 2;
      final int _cursorIndexOfEndTime = 3;
      final int _cursorIndexOfDays = 4;
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A row is added only to the list for its own ruleId. The null check skips rows whose
          // key is not in this map.
          final ArrayList<PNTimeRange> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PNTimeRange _item_1;
            _item_1 = new PNTimeRange();
            _item_1.id = _cursor.getLong(_cursorIndexOfId);
            _item_1.ruleId = _cursor.getLong(_cursorIndexOfRuleId);
            _item_1.startTime = _cursor.getInt(_cursorIndexOfStartTime);
            _item_1.endTime = _cursor.getInt(_cursorIndexOfEndTime);
            // The days text is passed to IntegerListConverter, with a NULL column passed through
            // as null, to build the integer list field.
            _item_1.days = IntegerListConverter.fromString(_cursor.isNull(_cursorIndexOfDays) ? null : _cursor.getString(_cursorIndexOfDays));
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list in the map with the PNLocation row whose id equals that list's key. Because
  // the key is the location's id, each list receives at most one location per distinct id in the
  // table. Keys with no matching location keep an empty list.
  private void __fetchRelationshipPNLocationAscomScopeAftermarketAppPoiDbEntitiesPNLocation(
      final LongSparseArray<ArrayList<PNLocation>> _map) {
    // An empty map means every rule row had a NULL location id for this map, so no query runs.
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are fetched in chunks to stay within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Uses the same chunking as the time-range helper. Each chunk map shares its list objects
      // with the caller's map, so results still reach the original lists.
      androidx.collection.LongSparseArray<ArrayList<PNLocation>> _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<PNLocation>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Flushes a chunk once it reaches the bind-parameter limit, then starts a new chunk map.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPNLocationAscomScopeAftermarketAppPoiDbEntitiesPNLocation(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.LongSparseArray<ArrayList<PNLocation>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // The final partial chunk is queried here. Without this flush its keys would get no
      // locations.
      if (_tmpIndex > 0) {
        __fetchRelationshipPNLocationAscomScopeAftermarketAppPoiDbEntitiesPNLocation(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The six selected columns set the fixed indexes below. Their order must stay in line with
    // those constants.
    _stringBuilder.append("SELECT `id`,`name`,`latitude`,`longitude`,`radius`,`address` FROM `PNLocation` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each location id key in map order, one per placeholder.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Matching is on the location's id column. If it is absent, the method returns early and
      // every list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfLatitude = 2;
      final int _cursorIndexOfLongitude = 3;
      final int _cursorIndexOfRadius = 4;
      final int _cursorIndexOfAddress = 5;
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // The looked-up list may belong to many rules that share this location id. The one
          // PNLocation object is added once and seen by all of them.
          final ArrayList<PNLocation> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PNLocation _item_1;
            _item_1 = new PNLocation();
            _item_1.id = _cursor.getLong(_cursorIndexOfId);
            // name and address are nullable text fields and keep NULL as null. The numeric fields
            // are read directly.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_1.name = null;
            } else {
              _item_1.name = _cursor.getString(_cursorIndexOfName);
            }
            // Latitude, longitude and radius are read as doubles at fixed positions 2, 3 and 4.
            _item_1.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item_1.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item_1.radius = _cursor.getDouble(_cursorIndexOfRadius);
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _item_1.address = null;
            } else {
              _item_1.address = _cursor.getString(_cursorIndexOfAddress);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Declares that this DAO needs no type converters supplied from outside. IntegerListConverter is
  // called statically in the time-range helper instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
