/*
 * Declares the Room database that stores Notification rows, with DateTimeConverter for the types
 * Room cannot store itself; createDao opens it on the application context.
 */
package com.veldevan.aftermarket.app.notifications

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.notifications.db.DateTimeConverter
import com.veldevan.aftermarket.app.notifications.db.NotificationDao
import com.veldevan.aftermarket.app.notifications.model.Notification

/** The notifications kept on the phone for the unified list (NotificationsRepo). */
@Database(entities = [Notification::class], version = 1)
@TypeConverters(DateTimeConverter::class)
abstract class NotificationsDatabase : RoomDatabase() {
    abstract fun notificationDao(): NotificationDao
}

/**
 * Each call builds a new database instance over notifications.db and returns its DAO.
 */
internal fun createDao(): NotificationDao =
    Room.databaseBuilder(MyApplication.getInstance(), NotificationsDatabase::class.java, "notifications.db").build().notificationDao()
