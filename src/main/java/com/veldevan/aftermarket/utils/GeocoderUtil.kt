/*
 * Runs platform Geocoder lookups in GlobalScope coroutines and returns a Deferred holding the
 * first matching Address. The result is null when the name is blank, nothing matches or the lookup
 * throws.
 */
package com.veldevan.aftermarket.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object GeocoderUtil {
    fun getAddressFromName(name: String, context: Context): Deferred<Address?> {
        // GlobalScope.async without a dispatcher runs on Dispatchers.Default, so the blocking
        // Geocoder call stays off the calling thread; the job is not tied to any screen.
        return GlobalScope.async {
            if (name.isBlank())
                null
            else {
                val results = try {
                    Geocoder(context).getFromLocationName(name, 1)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                } ?: emptyList()
                if (results.isNotEmpty()) results[0] else null
            }
        }
    }

    fun getAddressFromLocation(latitude:Double, longitude: Double, context: Context): Deferred<Address?> {
        return GlobalScope.async {
                val results = try {
                    Geocoder(context).getFromLocation(latitude, longitude,1)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                } ?: emptyList()
                if (results.isNotEmpty()) results[0] else null
        }
    }


}
