/*
 * Singleton that owns the Play services geofencing connection and the set of place rules. It
 * registers or removes geofences as each rule's active time begins or ends. GeofencingService
 * fills the rules with clearPlaceRules and addPlaceRule, then calls invalidate. Invalidate also
 * runs when the client connects and is scheduled by an exact alarm broadcasting
 * ACTION_INVALIDATE_GEOFENCING to GeofencingReceiver. Each rule yields one or two circular
 * geofences whose request ids encode rule id, centre and radius via
 * GeofenceIntentService.RequestId.
 */
package com.veldevan.aftermarket.app.poi.geofencing

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingApi
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.poi.db.relations.PNRuleFullSet

object PoiManager : GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    const val ACTION_INVALIDATE_GEOFENCING = "com.veldevan.heritage.ACTION_INVALIDATE_GEOFENCING"

    private val geofencingApi: GeofencingApi = LocationServices.GeofencingApi
    private val googleApiClient: GoogleApiClient
    private val alarmManager: AlarmManager
    private val geofencePendingIntent: PendingIntent
    private val invalidatePendingIntent: PendingIntent

    /**
     * Maps each rule to whether its last add succeeded (true) or it was added or removed (false);
     * adding an equal rule again resets it to false.
     */
    private val placeRules = mutableMapOf<PNRuleFullSet, Boolean>()

    /**
     * Runs on first access to PoiManager and uses the application context, so it outlives any
     * single service.
     */
    init {
        val context = MyApplication.getInstance()

        this.alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val invalidateIntent = Intent(context, GeofencingReceiver::class.java)
        invalidateIntent.action = ACTION_INVALIDATE_GEOFENCING
        invalidatePendingIntent =
            PendingIntent.getBroadcast(context, 0, invalidateIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Create an instance of GoogleAPIClient.
        this.googleApiClient =
            GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()
        // Connection is asynchronous. Until it completes, invalidate and clearPlaceRules make no
        // geofencing calls, and onConnected catches up.
        this.googleApiClient.connect()

        // Get a PendingIntent that we can reuse.
        this.geofencePendingIntent = PendingIntent.getService(
            context, 0, Intent(context, GeofenceIntentService::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }


    override fun onConnected(connectionHint: Bundle?) {
        invalidate()
    }

    override fun onConnectionSuspended(cause: Int) {

    }

    override fun onConnectionFailed(result: ConnectionResult) {

    }

    fun addPlaceRule(rule: PNRuleFullSet) {
        placeRules[rule] = false
    }

    /**
     * The map is emptied even when disconnected. A remove callback arriving later finds no entry,
     * so its update is skipped.
     */
    fun clearPlaceRules() {
        if (googleApiClient.isConnected) {
            placeRules
                .forEach { deactivateRule(it.key) }
        }
        placeRules.clear()
    }

    private fun activateRule(rule: PNRuleFullSet) {

        val geofence = Geofence.Builder()
            .setRequestId(getRequestId(rule.rule.ruleId,
                rule.primaryLocation.latitude,
                rule.primaryLocation.longitude,
                rule.primaryLocation.radius))
            .setCircularRegion(rule.primaryLocation.latitude,
                rule.primaryLocation.longitude,
                rule.primaryLocation.radius.toFloat())
            .setTransitionTypes(
                Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT
            )
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .build()

        val builder = GeofencingRequest.Builder()
        // Both initial triggers make a fresh registration fire at once, with enter if the device
        // is already inside and exit if it is outside.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER or
                GeofencingRequest.INITIAL_TRIGGER_EXIT)
        builder.addGeofence(geofence)

        // A second geofence is added only when the secondary location has a different id; its
        // request id differs from the first through its centre and radius.
        if (rule.secondaryLocation.id != rule.primaryLocation.id) {
            val geofenceTwo = Geofence.Builder()
                .setRequestId(getRequestId(rule.rule.ruleId,
                    rule.secondaryLocation.latitude,
                    rule.secondaryLocation.longitude,
                    rule.secondaryLocation.radius))
                .setCircularRegion(rule.secondaryLocation.latitude,
                    rule.secondaryLocation.longitude,
                    rule.secondaryLocation.radius.toFloat())
                .setTransitionTypes(
                    Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT
                )
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build()

            builder.addGeofence(geofenceTwo)
        }

        // Without fine-location permission nothing is registered and the rule's flag stays false.
        if (ActivityCompat.checkSelfPermission(
                MyApplication.getInstance(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        )
            geofencingApi
                .addGeofences(
                    googleApiClient,
                    builder.build(),
                    geofencePendingIntent
                )
                .setResultCallback { status ->
                    if (status.isSuccess) {
                        // Updates only if the rule is still in the map, so a rule cleared
                        // meanwhile is not re-inserted.
                        placeRules[rule]?.let {
                            placeRules[rule] = true
                        }
                    }
                }
    }

    /**
     * Request ids must match exactly between add and remove, so both paths rebuild them from the
     * same four values.
     */
    private fun getRequestId(
        ruleId: Long,
        latitude: Double,
        longitude: Double,
        radius: Double
    ): String {
        val requestId = GeofenceIntentService.RequestId(ruleId, latitude, longitude, radius)
        return requestId.toString()
    }

    /**
     * Removes by request id, covering the same one or two ids activateRule created.
     */
    private fun deactivateRule(rule: PNRuleFullSet) {

        val ruleIds = mutableListOf<String>().apply {
            add(
                getRequestId(
                    rule.rule.ruleId, rule.primaryLocation.latitude,
                    rule.primaryLocation.longitude, rule.primaryLocation.radius
                )
            )
            if (rule.secondaryLocation.id != rule.primaryLocation.id) {
                add(
                    getRequestId(
                        rule.rule.ruleId, rule.secondaryLocation.latitude,
                        rule.secondaryLocation.longitude, rule.secondaryLocation.radius
                    )
                )
            }
        }

        geofencingApi
            .removeGeofences(
                googleApiClient,
                ruleIds
            )
            .setResultCallback { status ->
                if (status.isSuccess) {
                    placeRules[rule]?.let {
                        placeRules[rule] = false
                    }
                }
            }
    }

    fun invalidate() {
        // Clearing the pending alarm first keeps at most one scheduled invalidation.
        cancelInvalidateEvent()

        if (googleApiClient.isConnected) {
            for (rule in placeRules) {
                if (rule.key.isActiveNow()) {
                    activateRule(rule.key)
                } else {
                    deactivateRule(rule.key)
                }
            }

            // Runs only while connected; when disconnected no alarm is set until onConnected calls
            // invalidate.
            scheduleInvalidateEvent()
        }
    }

    /**
     * Picks the earliest positive boundary. For example, an active rule with start 1000 and end
     * 600 gives 600, and an inactive rule with start 400 gives 400, so the alarm is set for 5400.
     */
    private fun scheduleInvalidateEvent() {
        var nextInvalidateTime = 0L
        for (rule in placeRules) {
            // Earliest upcoming start or end among all rules. Zero means none has been found yet;
            // a rule without time ranges gives zero and is skipped.
            val nearestTime = if (rule.key.isActiveNow()) {
                rule.key.nextStartTime.coerceAtMost(rule.key.nextEndTime)
            } else {
                rule.key.nextStartTime
            }
            if (nearestTime > 0 && (nextInvalidateTime == 0L || nearestTime < nextInvalidateTime)) {
                nextInvalidateTime = nearestTime
            }
        }

        if (nextInvalidateTime > 0) {
            // Times are wall-clock milliseconds for RTC_WAKEUP; the alarm fires 5000 ms after the
            // boundary.
            val triggerTime = nextInvalidateTime + 5000
            // setExactAndAllowWhileIdle lets the alarm fire during Doze, setExact avoids batching
            // on KitKat, and older releases have only set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, triggerTime, invalidatePendingIntent
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP, triggerTime, invalidatePendingIntent
                )
            } else {
                alarmManager.set(
                    AlarmManager.RTC_WAKEUP, triggerTime, invalidatePendingIntent
                )
            }
        }
    }

    private fun cancelInvalidateEvent() {
        // Cancels by the same PendingIntent that scheduleInvalidateEvent registers.
        alarmManager.cancel(invalidatePendingIntent)
    }
}
