/*
 * Stores, changes and reads PNRule rows in the PNRule SQLite table through the RoomDatabase passed
 * to the constructor. Writes use the insertion, deletion and update adapters and shared statements
 * built once in the constructor, or statements compiled per call. Each write runs in its own
 * transaction that is ended in a finally block, so a thrown exception leaves nothing half written.
 * Reads bind their arguments to a pooled RoomSQLiteQuery, open a cursor, copy each row into a new
 * PNRule, and always close the cursor and release the query. enabled and isRepeating are stored as
 * 1 or 0 and cooldown as SQL NULL when absent, and every read turns these back into booleans and a
 * null cooldown.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldevan.aftermarket.app.poi.db.entities.PNRule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PNRuleDao_Impl implements PNRuleDao {
  /**
   * Database that every statement here runs against; its beginTransaction and endTransaction calls
   * bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Used only by the varargs insert. INSERT OR REPLACE means a rule whose id already exists
   * overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<PNRule> __insertionAdapterOfPNRule;

  /**
   * Used only by the single-rule insert. INSERT OR ABORT makes any constraint clash throw, so the
   * surrounding transaction is rolled back.
   */
  private final EntityInsertionAdapter<PNRule> __insertionAdapterOfPNRule_1;

  /**
   * Matches rows by id alone, so only the id of each passed rule matters for deletion.
   */
  private final EntityDeletionOrUpdateAdapter<PNRule> __deletionAdapterOfPNRule;

  /**
   * Rewrites all nine columns of the row whose id matches the passed rule.
   */
  private final EntityDeletionOrUpdateAdapter<PNRule> __updateAdapterOfPNRule;

  /**
   * Shared, reusable statement for toggling one rule's enabled flag; each acquire is paired with a
   * release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSelectedState;

  /**
   * Shared statement that changes only the secondary location and its time limit of one rule.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateReachAnotherLocationParams;

  /**
   * Shared statement that empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Builds all adapters and shared statements up front. Each object only supplies its SQL through
   * createQuery and the binding of fields to placeholders, so no SQL runs while constructing.
   */
  public PNRuleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPNRule = new EntityInsertionAdapter<PNRule>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the placeholder indexes 1 to 9 that bind fills below; the two
        // must change together.
        return "INSERT OR REPLACE INTO `PNRule` (`id`,`ruleId`,`vehicleId`,`enabled`,`primaryLocationId`,`secondaryLocationId`,`timeToReachSecondaryLocation`,`cooldown`,`isRepeating`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PNRule value) {
        // id is bound as it stands, so the caller's id decides which row REPLACE overwrites.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.ruleId);
        stmt.bindLong(3, value.vehicleId);
        final int _tmp;
        // Booleans become 1 or 0; the readers below turn any non-zero value back into true.
        _tmp = value.enabled ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.primaryLocationId);
        stmt.bindLong(6, value.secondaryLocationId);
        stmt.bindLong(7, value.timeToReachSecondaryLocation);
        // A null cooldown is written as SQL NULL, so readers can tell a missing cooldown apart
        // from a cooldown of 0.
        if (value.cooldown == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.cooldown);
        }
        final int _tmp_1;
        _tmp_1 = value.isRepeating ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
      }
    };
    this.__insertionAdapterOfPNRule_1 = new EntityInsertionAdapter<PNRule>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `PNRule` (`id`,`ruleId`,`vehicleId`,`enabled`,`primaryLocationId`,`secondaryLocationId`,`timeToReachSecondaryLocation`,`cooldown`,`isRepeating`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PNRule value) {
        if (value.id == 0) stmt.bindNull(1); else stmt.bindLong(1, value.id);  // a new rule (id 0) gets its id from SQLite
        stmt.bindLong(2, value.ruleId);
        stmt.bindLong(3, value.vehicleId);
        final int _tmp;
        _tmp = value.enabled ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.primaryLocationId);
        stmt.bindLong(6, value.secondaryLocationId);
        stmt.bindLong(7, value.timeToReachSecondaryLocation);
        if (value.cooldown == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.cooldown);
        }
        final int _tmp_1;
        _tmp_1 = value.isRepeating ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
      }
    };
    this.__deletionAdapterOfPNRule = new EntityDeletionOrUpdateAdapter<PNRule>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound; the other fields of the passed rule are ignored.
        return "DELETE FROM `PNRule` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PNRule value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPNRule = new EntityDeletionOrUpdateAdapter<PNRule>(__db) {
      @Override
      public String createQuery() {
        // id appears twice: as the first SET value and in the WHERE clause as the tenth
        // placeholder. Both are bound from value.id, so the key of the row stays the same.
        return "UPDATE OR ABORT `PNRule` SET `id` = ?,`ruleId` = ?,`vehicleId` = ?,`enabled` = ?,`primaryLocationId` = ?,`secondaryLocationId` = ?,`timeToReachSecondaryLocation` = ?,`cooldown` = ?,`isRepeating` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PNRule value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.ruleId);
        stmt.bindLong(3, value.vehicleId);
        final int _tmp;
        _tmp = value.enabled ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.primaryLocationId);
        stmt.bindLong(6, value.secondaryLocationId);
        stmt.bindLong(7, value.timeToReachSecondaryLocation);
        if (value.cooldown == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.cooldown);
        }
        final int _tmp_1;
        _tmp_1 = value.isRepeating ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        // Tenth placeholder is the WHERE id, which selects the row being rewritten.
        stmt.bindLong(10, value.id);
      }
    };
    this.__preparedStmtOfUpdateSelectedState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is enabled first and id second, matching the bind order in
        // updateSelectedState.
        final String _query = "UPDATE PNRule SET enabled=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReachAnotherLocationParams = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders in order: new secondary location, new time limit, then the id of the rule
        // to change.
        final String _query = "UPDATE PNRule SET secondaryLocationId=?, timeToReachSecondaryLocation=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every rule of every vehicle is removed.
        final String _query = "DELETE FROM PNRule";
        return _query;
      }
    };
  }

  /**
   * All rules go in within one transaction: if any insert throws, setTransactionSuccessful is
   * skipped and none of them stay stored. An empty array commits an empty transaction.
   */
  @Override
  public void insert(final PNRule... rules) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPNRule.insert(rules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row id of the stored row; for a rule with id 0, which is bound as NULL, this is
   * the id SQLite picked.
   */
  @Override
  public long insert(final PNRule rule) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPNRule_1.insertAndReturnId(rule);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs one DELETE per rule inside one transaction; rules whose id matches no row
   * change nothing, and the count of removed rows is not returned.
   */
  @Override
  public void delete(final PNRule... rules) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPNRule.handleMultiple(rules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each rule updates the row with its own id; a rule whose id is not stored changes nothing and
   * causes no error.
   */
  @Override
  public void update(final PNRule... rules) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPNRule.handleMultiple(rules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Arguments are bound before the transaction starts; endTransaction runs before release so the
   * statement goes back to the shared slot only after the transaction ends, even on failure.
   */
  @Override
  public void updateSelectedState(final long id, final boolean enabled) {
    __db.assertNotSuspendingTransaction();
    // Every acquire must be matched by the release in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSelectedState.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = enabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSelectedState.release(_stmt);
    }
  }

  @Override
  public void updateReachAnotherLocationParams(final long id, final long locationId,
      final long timeToReachAnotherLocationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReachAnotherLocationParams.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, locationId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timeToReachAnotherLocationId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReachAnotherLocationParams.release(_stmt);
    }
  }

  /**
   * Removes all rules in one transaction using the shared DELETE statement.
   */
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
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

  /**
   * Returns every rule sorted by vehicleId ascending; rules of the same vehicle come in no order
   * the SQL fixes.
   */
  @Override
  public List<PNRule> getAll() {
    final String _sql = "SELECT * FROM PNRule ORDER BY vehicleId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, and a missing column throws,
      // so the order of columns in SELECT * does not matter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfPrimaryLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryLocationId");
      final int _cursorIndexOfSecondaryLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryLocationId");
      final int _cursorIndexOfTimeToReachSecondaryLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReachSecondaryLocation");
      final int _cursorIndexOfCooldown = CursorUtil.getColumnIndexOrThrow(_cursor, "cooldown");
      final int _cursorIndexOfIsRepeating = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeating");
      // The list is sized to the row count up front; an empty table gives an empty list, never
      // null.
      final List<PNRule> _result = new ArrayList<PNRule>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PNRule _item;
        _item = new PNRule();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.ruleId = _cursor.getLong(_cursorIndexOfRuleId);
        _item.vehicleId = _cursor.getInt(_cursorIndexOfVehicleId);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        _item.enabled = _tmpEnabled;
        _item.primaryLocationId = _cursor.getLong(_cursorIndexOfPrimaryLocationId);
        _item.secondaryLocationId = _cursor.getLong(_cursorIndexOfSecondaryLocationId);
        _item.timeToReachSecondaryLocation = _cursor.getLong(_cursorIndexOfTimeToReachSecondaryLocation);
        // isNull is checked first so a stored NULL becomes a null cooldown instead of a number.
        if (_cursor.isNull(_cursorIndexOfCooldown)) {
          _item.cooldown = null;
        } else {
          _item.cooldown = _cursor.getInt(_cursorIndexOfCooldown);
        }
        final boolean _tmpIsRepeating;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRepeating);
        _tmpIsRepeating = _tmp_1 != 0;
        _item.isRepeating = _tmpIsRepeating;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup or read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The ruleId argument is compared with the id column, the primary key, not with the ruleId
   * column; at most one row is read because of LIMIT 1.
   */
  @Override
  public PNRule getRuleById(final long ruleId) {
    final String _sql = "SELECT * FROM PNRule WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ruleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final PNRule _result;
      // moveToFirst returns false when no row has that id, and the method then returns null.
      if(_cursor.moveToFirst()) {
        _result = new PNRule();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.ruleId = _cursor.getLong(_cursorIndexOfRuleId);
        _result.vehicleId = _cursor.getInt(_cursorIndexOfVehicleId);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        _result.enabled = _tmpEnabled;
        _result.primaryLocationId = _cursor.getLong(_cursorIndexOfPrimaryLocationId);
        _result.secondaryLocationId = _cursor.getLong(_cursorIndexOfSecondaryLocationId);
        _result.timeToReachSecondaryLocation = _cursor.getLong(_cursorIndexOfTimeToReachSecondaryLocation);
        if (_cursor.isNull(_cursorIndexOfCooldown)) {
          _result.cooldown = null;
        } else {
          _result.cooldown = _cursor.getInt(_cursorIndexOfCooldown);
        }
        final boolean _tmpIsRepeating;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRepeating);
        _tmpIsRepeating = _tmp_1 != 0;
        _result.isRepeating = _tmpIsRepeating;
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
   * The int locationId is widened to long when bound; with no ORDER BY the list comes back in
   * whatever order SQLite returns the rows, and an empty list when none match.
   */
  @Override
  public List<PNRule> getAllWithPrimaryLocation(final int locationId) {
    final String _sql = "SELECT * FROM PNRule WHERE primaryLocationId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final List<PNRule> _result = new ArrayList<PNRule>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PNRule _item;
        _item = new PNRule();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.ruleId = _cursor.getLong(_cursorIndexOfRuleId);
        _item.vehicleId = _cursor.getInt(_cursorIndexOfVehicleId);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        _item.enabled = _tmpEnabled;
        _item.primaryLocationId = _cursor.getLong(_cursorIndexOfPrimaryLocationId);
        _item.secondaryLocationId = _cursor.getLong(_cursorIndexOfSecondaryLocationId);
        _item.timeToReachSecondaryLocation = _cursor.getLong(_cursorIndexOfTimeToReachSecondaryLocation);
        if (_cursor.isNull(_cursorIndexOfCooldown)) {
          _item.cooldown = null;
        } else {
          _item.cooldown = _cursor.getInt(_cursorIndexOfCooldown);
        }
        final boolean _tmpIsRepeating;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRepeating);
        _tmpIsRepeating = _tmp_1 != 0;
        _item.isRepeating = _tmpIsRepeating;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on both primaryLocationId and the ruleId column. With no LIMIT, if several rows match,
   * only the first row the cursor yields is returned; if none match, the result is null.
   */
  @Override
  public PNRule getRuleWithPrimaryLocationAndRuleId(final long primaryLocationId,
      final long ruleId) {
    final String _sql = "SELECT * FROM PNRule WHERE primaryLocationId=? AND ruleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, primaryLocationId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ruleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final PNRule _result;
      if(_cursor.moveToFirst()) {
        _result = new PNRule();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.ruleId = _cursor.getLong(_cursorIndexOfRuleId);
        _result.vehicleId = _cursor.getInt(_cursorIndexOfVehicleId);
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        _result.enabled = _tmpEnabled;
        _result.primaryLocationId = _cursor.getLong(_cursorIndexOfPrimaryLocationId);
        _result.secondaryLocationId = _cursor.getLong(_cursorIndexOfSecondaryLocationId);
        _result.timeToReachSecondaryLocation = _cursor.getLong(_cursorIndexOfTimeToReachSecondaryLocation);
        if (_cursor.isNull(_cursorIndexOfCooldown)) {
          _result.cooldown = null;
        } else {
          _result.cooldown = _cursor.getInt(_cursorIndexOfCooldown);
        }
        final boolean _tmpIsRepeating;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRepeating);
        _tmpIsRepeating = _tmp_1 != 0;
        _result.isRepeating = _tmpIsRepeating;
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
   * COUNT(*) yields exactly one non-null row, so in practice this returns the number of rules, for
   * example 3 for a table holding three rules and 0 for an empty one; the null branches only cover
   * a missing row or a NULL value.
   */
  @Override
  public Long getRulesCount() {
    final String _sql = "SELECT COUNT(*) FROM PNRule";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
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
   * The SQL is built per call with one placeholder per id: three ids give DELETE FROM PNRule WHERE
   * id IN (?,?,?). A null id is bound as NULL, which never equals any id, so it deletes nothing.
   */
  @Override
  public void deleteRules(final Integer... ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM PNRule WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The placeholder count changes with each call, so the statement is compiled here rather than
    // shared, and it is closed in the finally block instead of released.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Closing runs after endTransaction; an IOException from close is swallowed so it cannot
      // hide the outcome of the delete.
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * Compiles a new single-row DELETE on each call and closes it afterwards; an id that matches no
   * row changes nothing.
   */
  @Override
  public void deleteRuleById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM PNRule WHERE id=?");
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * No type converters are needed, because every column maps to a primitive, a boxed number or a
   * boolean that this code converts inline.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
