/*
 * Converts a list of insured vehicles to and from one JSON string so Room can keep it in a single
 * column. Both directions use the shared gson field.
 */
package com.veldevan.portalapiclient.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldevan.portalapiclient.models.InsuredVehicle

class InsuredVehicleConverter {

    companion object {
        @JvmStatic
        @TypeConverter
        fun toInsuredVehicle(json: String): List<InsuredVehicle> {
            // An anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // InsuredVehicle objects rather than plain maps.
            val listType = object : TypeToken<List<InsuredVehicle>>() {}.type
            return gson.fromJson(json, listType)
        }

        @JvmStatic
        @TypeConverter
        fun toJson(insuredVehicles: List<InsuredVehicle>): String {
            val listType = object : TypeToken<List<InsuredVehicle>>() {}.type
            return gson.toJson(insuredVehicles, listType)
        }

        var gson: Gson = Gson()
    }
}
