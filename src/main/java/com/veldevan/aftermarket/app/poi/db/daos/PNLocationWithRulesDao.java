/*
 * Room DAO that reads places together with their rules in both directions.
 */
package com.veldevan.aftermarket.app.poi.db.daos;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.veldevan.aftermarket.app.poi.db.relations.PNLocationWithRules;

import java.util.List;

@Dao
public interface PNLocationWithRulesDao {
    @Transaction
    @Query("SELECT * FROM PNLocation")
    List<PNLocationWithRules> getAll();

    /**
     * Returns the first place with that name, or null.
     */
    @Transaction
    @Query("SELECT * FROM PNLocation WHERE name=:name LIMIT 1")
    PNLocationWithRules getLocationWithName(String name);

    @Transaction
    @Query("SELECT * FROM PNLocation WHERE id=:id LIMIT 1")
    PNLocationWithRules getLocationWithId(long id);
}
