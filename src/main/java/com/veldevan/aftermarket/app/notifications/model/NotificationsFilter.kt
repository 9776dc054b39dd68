package com.veldevan.aftermarket.app.notifications.model

import com.google.gson.Gson
import com.veldevan.aftermarket.utils.ConfigurationHelper

/**
 * Which categories the unified notification list shows; stored as JSON in PrefUtil. A category
 * starts on when the configuration enables it, and each sub-category starts on.
 */
class NotificationsFilter {
    var drivindExceptions = true
    var drivindExceptionBraking = true
    var drivindExceptionAcceleration = true
    var drivindExceptionCornering = true
    var smartDrive = true
    var smartDriveTripStart = true
    var smartDriveTripEnd = true
    var beacons = true
    var missingBeacons = true
    var commonBeaconEvents = true
    var groupMessages = true
    var gamification = true
    var placeNotifications = true
    var parkingMeter = true
    var outOfArea = true

    /** Whether the list shows a notification of this type. */
    fun shows(type: Notification.Type) = when (type) {
        Notification.Type.BRAKING -> drivindExceptions && drivindExceptionBraking
        Notification.Type.ACCELERATION -> drivindExceptions && drivindExceptionAcceleration
        Notification.Type.CORNERING -> drivindExceptions && drivindExceptionCornering
        Notification.Type.GROUP_MESSAGE -> groupMessages
        Notification.Type.PLACE -> placeNotifications
        Notification.Type.AREA -> outOfArea
    }

    companion object {
        /** The stored filter, or for an empty one the configuration's defaults. */
        fun create(json: String, helper: ConfigurationHelper): NotificationsFilter {
            if (json.isNotEmpty()) return Gson().fromJson(json, NotificationsFilter::class.java)
            return NotificationsFilter().apply {
                drivindExceptions = helper.isNotificationEnabled("DrivingExceptions")
                smartDrive = helper.isNotificationEnabled("SmartDrive")
                beacons = helper.isNotificationEnabled("MBeacons")
                groupMessages = helper.isNotificationEnabled("GroupMessages")
                gamification = helper.isNotificationEnabled("Gamification")
                placeNotifications = helper.isNotificationEnabled("Place")
                parkingMeter = helper.isNotificationEnabled("ParkingMeter")
                outOfArea = helper.isNotificationEnabled("OutOfArea")
            }
        }
    }
}
