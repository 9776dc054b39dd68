/*
 * Room database of UserVehicle rows, with each vehicle list stored through
 * InsuredVehicleConverter. One lazily built instance is shared and hands out the DAO.
 */
package com.veldevan.portalapiclient.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.veldevan.portalapiclient.PortalApiClient

@Database(entities = [UserVehicle::class], version = 1)
@TypeConverters(InsuredVehicleConverter::class)
abstract class InsuredVehicleDb : RoomDatabase() {

    abstract fun insuredVehicleDao(): InsuredVehicleDao

    companion object {

        private const val DB_NAME = "InsuredVehicleDb.db"

        /**
         * Built on first access using PortalApiClient's context, so that client must exist first.
         * Concurrent first calls share one build because lazy is synchronized by default.
         */
        val instance: InsuredVehicleDb by lazy {
            Room.databaseBuilder(
                PortalApiClient.getInstance().context,
                InsuredVehicleDb::class.java,
                DB_NAME
            ).build()
        }
    }
}
