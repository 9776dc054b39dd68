/*
 * Room DAO for the PNRule table: writes, updates of single fields by id, lookups and counts.
 */
package com.veldevan.aftermarket.app.poi.db.daos;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.veldevan.aftermarket.app.poi.db.entities.PNRule;

import java.util.List;

@Dao
public interface PNRuleDao {
    /**
     * This varargs insert replaces a row with the same id; the single insert keeps Room's default
     * of aborting on a conflict and returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PNRule... rules);

    @Insert
    long insert(PNRule rule);

    @Delete
    void delete(PNRule... rules);

    @Update
    void update(PNRule... rules);

    /**
     * Changes only the enabled column of the rule with that id.
     */
    @Query("UPDATE PNRule SET enabled=:enabled WHERE id=:id")
    void updateSelectedState(long id, boolean enabled);

    @Query("UPDATE PNRule SET secondaryLocationId=:locationId, timeToReachSecondaryLocation=:timeToReachAnotherLocationId WHERE id=:id")
    void updateReachAnotherLocationParams(long id, long locationId, long timeToReachAnotherLocationId);

    @Query("DELETE FROM PNRule")
    void clear();

    @Query("SELECT * FROM PNRule ORDER BY vehicleId ASC")
    List<PNRule> getAll();

    @Query("SELECT * FROM PNRule WHERE id=:ruleId LIMIT 1")
    PNRule getRuleById(long ruleId);

    @Query("SELECT * FROM PNRule WHERE primaryLocationId=:locationId")
    List<PNRule> getAllWithPrimaryLocation(int locationId);

    /**
     * Matches on the ruleId column, which is separate from the primary key id; returns null when
     * nothing matches.
     */
    @Query("SELECT * FROM PNRule WHERE primaryLocationId=:primaryLocationId AND ruleId=:ruleId")
    PNRule getRuleWithPrimaryLocationAndRuleId(long primaryLocationId, long ruleId);

    @Query("SELECT COUNT(*) FROM PNRule")
    Long getRulesCount();

    /**
     * Room expands the parameter into one placeholder per id.
     */
    @Query("DELETE FROM PNRule WHERE id IN (:ids)")
    void deleteRules(Integer... ids);

    @Query("DELETE FROM PNRule WHERE id=:id")
    void deleteRuleById(long id);
}
