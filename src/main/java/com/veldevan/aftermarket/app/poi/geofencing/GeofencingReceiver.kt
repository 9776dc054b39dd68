package com.veldevan.aftermarket.app.poi.geofencing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** PoiManager's alarm: a rule's time range starts or ends, so the geofences are set again. */
class GeofencingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == PoiManager.ACTION_INVALIDATE_GEOFENCING) PoiManager.invalidate()
    }
}
