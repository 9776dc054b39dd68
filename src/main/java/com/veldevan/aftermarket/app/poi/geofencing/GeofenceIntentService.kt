/*
 * Receives geofence transitions from Play services and, for each triggering geofence, passes an
 * enter or exit event to SmartDriveHelper. Each event carries the insured vehicle id, an estimated
 * boundary-crossing point and the device position. The nested RequestId packs a rule id, centre
 * and radius into the geofence request id string and parses it back, so each geofence carries its
 * own geometry. getStartLocation uses that geometry to step back from the triggering location
 * along the heading until it reaches the fence edge.
 */
package com.veldevan.aftermarket.app.poi.geofencing

import android.app.IntentService
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.utils.SmartDriveHelper

class GeofenceIntentService : IntentService("GeofenceIntentService") {

    /**
     * Round-trips a geofence request id: rule 7 with centre 52.1, 4.3 and radius 150.0 becomes
     * "7==52.1==4.3==150.0".
     */
    class RequestId {

        var ruleId: Long = 0L
        var latitude = 0.0
        var longitude = 0.0
        var radius = 0.0

        constructor()

        constructor(ruleId: Long, latitude: Double, longitude: Double, radius: Double) {
            this.ruleId = ruleId
            this.latitude = latitude
            this.longitude = longitude
            this.radius = radius
        }

        /**
         * Expects exactly the layout toString writes; fewer than four parts or a non-numeric part
         * throws.
         */
        constructor(str: String) {
            val parts = str.split(SEPARATOR)
            parts?.let {
                ruleId = parts[0].toLong()
                latitude = parts[1].toDouble()
                longitude = parts[2].toDouble()
                radius = parts[3].toDouble()
            }
        }

        private
        val SEPARATOR = "=="

        override
        fun toString(): String {
            return ruleId.toString() + SEPARATOR +
                    latitude + SEPARATOR + longitude + SEPARATOR + radius
        }
    }

    /**
     * Errored events are dropped silently. The transition type is read once and applies to every
     * triggering geofence, and any type other than enter or exit sends nothing.
     */
    override fun onHandleIntent(intent: Intent?) {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        if (geofencingEvent.hasError()) {
            return
        }

        val geofenceTransition = geofencingEvent.geofenceTransition
        val vehicleId = MyApplication.getInstance().getInsuredVehicleId().toString()
        val location = geofencingEvent.triggeringLocation

        for (geofence in geofencingEvent.triggeringGeofences) {

            // The crossing point is computed per geofence because each request id holds its own
            // centre and radius.
            val geofenceLocation = getStartLocation(geofence, geofenceTransition, location)

            when (geofenceTransition) {
                Geofence.GEOFENCE_TRANSITION_ENTER -> SmartDriveHelper.sendDidEnterEvent(
                    this,
                    vehicleId,
                    geofenceLocation.latitude,
                    geofenceLocation.longitude,
                    location.latitude,
                    location.longitude
                )

                Geofence.GEOFENCE_TRANSITION_EXIT -> SmartDriveHelper.sendDidExitEvent(
                    this,
                    vehicleId,
                    geofenceLocation.latitude,
                    geofenceLocation.longitude,
                    location.latitude,
                    location.longitude
                )
            }
        }
    }

    /**
     * Get geofence starting location from the transition event.
     *
     * @param geofence        triggering geofence
     * @param geofenceEvent   type of geofence event: enter or exit
     * @param triggeringPoint triggering location
     * @return geofence location
     */
    private fun getStartLocation(geofence: Geofence, geofenceEvent: Int, triggeringPoint: Location): Location {

        // This copy of the triggering point is moved in place by the loop; with a radius of zero
        // or less it is returned unmoved.
        val geofenceStartLocation = Location(triggeringPoint)

        val requestId = RequestId(geofence.getRequestId())
        val expectedGeofenceLocation = Location(triggeringPoint)
        expectedGeofenceLocation.latitude = requestId.latitude
        expectedGeofenceLocation.longitude = requestId.longitude

        val radius = requestId.radius
        if (radius > 0) {
            var heading = triggeringPoint.bearing.toDouble()
            // A bearing of exactly 0 is treated as unknown. The heading is then taken as the line
            // from the device to the centre on enter, or from the centre to the device on exit.
            if (heading.toFloat() == 0.0f) {
                if (geofenceEvent == Geofence.GEOFENCE_TRANSITION_ENTER)
                    heading = triggeringPoint.bearingTo(expectedGeofenceLocation).toDouble()
                else if (geofenceEvent == Geofence.GEOFENCE_TRANSITION_EXIT)
                    heading = expectedGeofenceLocation.bearingTo(triggeringPoint).toDouble()
            }
            val lat = Math.toRadians(triggeringPoint.latitude)
            heading = Math.toRadians(heading)
            // Metres per degree at this latitude: at the equator mPerDegLat is 111132.92 - 559.82
            // + 1.175 - 0.0023 ≈ 110574.27 and mPerDegLon is 111412.84 - 93.5 + 0.118 ≈ 111319.46.
            val mPerDegLat =
                111132.92 - 559.82 * Math.cos(2 * lat) + 1.175 * Math.cos(4 * lat) - 0.0023 * Math.cos(6 * lat)
            val mPerDegLon = 111412.84 * Math.cos(lat) - 93.5 * Math.cos(3 * lat) + 0.118 * Math.cos(5 * lat)

            val scale = 20.0
            var previousDistance = geofenceStartLocation.distanceTo(expectedGeofenceLocation)
            // Step back along the heading until the point is outside (enter) or inside (exit) the geofence
            do {
                // Subtracting moves against the heading, 20 m per pass; heading north at the
                // equator lowers latitude by 20 / 110574 ≈ 0.000181 degrees.
                geofenceStartLocation.latitude -= scale * Math.cos(heading) / mPerDegLat
                geofenceStartLocation.longitude -= scale * Math.sin(heading) / mPerDegLon

                // On enter, stop once the point is outside the radius. On exit, stop once it is
                // back inside, or once it starts moving away from the centre.
                val distance = geofenceStartLocation.distanceTo(expectedGeofenceLocation)
                // The else branch ends the loop after one step for any other transition type.
                val reached = when (geofenceEvent) {
                    Geofence.GEOFENCE_TRANSITION_ENTER ->
                        distance > radius
                    Geofence.GEOFENCE_TRANSITION_EXIT ->
                        distance < radius || distance > previousDistance
                    else -> true
                }
                // Updated after the check so the exit test compares each step with the one before.
                previousDistance = distance
            } while (!reached)
        }

        return geofenceStartLocation
    }
}
