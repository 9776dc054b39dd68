/*
 * Room DAO for time ranges, stored in the PNTameRange table.
 */
package com.veldevan.aftermarket.app.poi.db.daos;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange;

import java.util.List;

@Dao
public interface PNTimeRangeDao {
    /**
     * No conflict strategy is set, so inserting a range whose id already exists aborts.
     */
    @Insert
    void insert(PNTimeRange... timeRanges);

    @Delete
    void delete(PNTimeRange... timeRanges);

    @Update
    void update(PNTimeRange... timeRanges);

    @Query("DELETE FROM PNTameRange")
    void clear();

    @Query("SELECT * FROM PNTameRange")
    List<PNTimeRange> getAll();

    /**
     * Returns an empty list when the rule has no ranges.
     */
    @Query("SELECT * FROM PNTameRange WHERE ruleId=:ruleId")
    List<PNTimeRange> getAllForRule(int ruleId);
}
