/*
 * Room DAO for the UserVehicle cache: store inserts a row, clear empties the table, and
 * getUserVehicle reads one row back.
 */
package com.veldevan.portalapiclient.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface InsuredVehicleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun store(userVehicles: UserVehicle)

    @Query("DELETE FROM UserVehicle")
    fun clear()

    /**
     * Returns null when no row has that userId.
     */
    @Query("SELECT * FROM UserVehicle WHERE userId= :userId LIMIT 1")
    fun getUserVehicle(userId: Int): UserVehicle?
}
