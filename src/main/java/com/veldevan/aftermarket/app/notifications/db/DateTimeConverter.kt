package com.veldevan.aftermarket.app.notifications.db

import androidx.room.TypeConverter
import org.joda.time.DateTime

/** Notification times are stored as epoch milliseconds and read back in the default zone. */
object DateTimeConverter {
    @TypeConverter
    @JvmStatic
    fun toMillis(dateTime: DateTime): Long = dateTime.millis

    @TypeConverter
    @JvmStatic
    fun fromMillis(millis: Long): DateTime = DateTime(millis)
}
