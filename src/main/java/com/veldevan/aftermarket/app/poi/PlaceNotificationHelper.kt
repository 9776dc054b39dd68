package com.veldevan.aftermarket.app.poi

import android.content.Context
import android.content.Intent
import android.os.Build
import com.veldevan.aftermarket.app.poi.geofencing.GeofencingService

/** Starts the service that keeps the phone's geofences in step with the stored place rules. */
object PlaceNotificationHelper {
    @JvmStatic
    fun runPOIService(context: Context) {
        val intent = Intent(context, GeofencingService::class.java)
        // The service puts itself in the foreground, which O and later require of a service started in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(intent) else context.startService(intent)
    }
}
