/*
 * Declares the reads and writes on the Notification table, which NotificationDao_Impl carries out
 * with each write in its own transaction. Inserts replace any row with the same type, dateTime and
 * title. Deletes match on those three key values. The type lookups take any number of types and
 * match on their stored enum names.
 */
package com.veldevan.aftermarket.app.notifications.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.veldevan.aftermarket.app.notifications.model.Notification

@Dao
interface NotificationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(notifications: List<Notification>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(notification: Notification)

    @Delete
    fun delete(notification: Notification)

    @Delete
    fun delete(notifications: List<Notification>)

    @Query("DELETE FROM Notification WHERE type IN (:types)")
    fun deleteByType(vararg types: Notification.Type)

    @Query("SELECT * FROM Notification")
    fun getAll(): List<Notification>

    @Query("SELECT * FROM Notification WHERE type IN (:types)")
    fun getByType(vararg types: Notification.Type): List<Notification>
}
