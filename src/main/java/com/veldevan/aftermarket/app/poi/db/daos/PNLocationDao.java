/*
 * Room DAO for the PNLocation table: inserts that overwrite a row with the same id, update and
 * delete by id, and reads of all places or one.
 */
package com.veldevan.aftermarket.app.poi.db.daos;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.veldevan.aftermarket.app.poi.db.entities.PNLocation;

import java.util.List;

@Dao
public interface PNLocationDao {
    /**
     * Returns the row id, so a place inserted with id 0 comes back with its new id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PNLocation location);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PNLocation... locations);

    @Update
    void update(PNLocation location);

    @Delete
    void delete(PNLocation location);

    @Query("SELECT * FROM PNLocation")
    List<PNLocation> getAll();

    /**
     * Gives null when no place has that id.
     */
    @Query("SELECT * FROM PNLocation WHERE id=:id LIMIT 1")
    PNLocation getLocationWithId(int id);

    @Query("DELETE FROM PNLocation WHERE id=:id")
    void deleteLocationById(long id);

    @Query("DELETE FROM PNLocation")
    void clear();
}
