/*
 * Room DAO that reads rules with their time ranges and places.
 */
package com.veldevan.aftermarket.app.poi.db.daos;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.veldevan.aftermarket.app.poi.db.relations.PNRuleFullSet;

import java.util.List;

@Dao
public interface PNRuleFullSetDao {
    @Transaction
    @Query("SELECT * FROM PNRule")
    List<PNRuleFullSet> getAll();

    /**
     * LiveData variant: while it is observed, Room reruns the query whenever a watched table
     * changes.
     */
    @Transaction
    @Query("SELECT * FROM PNRule")
    LiveData<List<PNRuleFullSet>> getAllSync();

    /**
     * Gives null when no rule has that id.
     */
    @Transaction
    @Query("SELECT * FROM PNRule WHERE id=:ruleId LIMIT 1")
    PNRuleFullSet getRuleById(long ruleId);
}
