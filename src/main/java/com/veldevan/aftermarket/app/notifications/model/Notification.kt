package com.veldevan.aftermarket.app.notifications.model

import androidx.room.Entity
import com.veldevan.aftermarket.app.Constants
import com.veldevan.aftermarket.fcm.ScopeFirebaseMessagingService.NotificationType
import org.joda.time.DateTime

/**
 * One row of the unified notification list, kept in the notifications database. Two rows are the
 * same notification when type, time and title match; the description and the shown flag do not
 * count.
 */
@Entity(primaryKeys = ["type", "dateTime", "title"])
data class Notification(val type: Type, val dateTime: DateTime, val title: String) {
    var description: String? = null
    var shouldBeShown: Boolean = true

    enum class Group { DRIVING_EVENTS, GROUP_MESSAGES, PLACES, OUT_OF_AREA }

    enum class Type(val group: Group) {
        BRAKING(Group.DRIVING_EVENTS),
        ACCELERATION(Group.DRIVING_EVENTS),
        CORNERING(Group.DRIVING_EVENTS),
        GROUP_MESSAGE(Group.GROUP_MESSAGES),
        PLACE(Group.PLACES),
        AREA(Group.OUT_OF_AREA)
    }

    companion object {
        /** Braking, acceleration and cornering events (the kinds the filter offers); others give null. */
        fun fromDrivingEvent(event: com.veldevan.portalapiclient.models.Event): Notification? {
            val type = when (event.eventTypeId) {
                Constants.TEEN_SAFETY_BRAKING_BEHAVIOUR, Constants.TEEN_SAFETY_BRAKING -> Type.BRAKING
                Constants.TEEN_SAFETY_ACCELERATION_BEHAVIOUR, Constants.TEEN_SAFETY_ACCELERATION -> Type.ACCELERATION
                Constants.TEEN_SAFETY_CORNERING_BEHAVIOUR -> Type.CORNERING
                else -> return null
            }
            return Notification(type, event.localTimestamp, event.eventTypeDescription ?: type.name)
        }

        /** Place (POI...) and group message push notifications, by the type name the portal gives. */
        fun fromPushNotification(id: Int, notificationType: String, dateTimeCreated: DateTime, translatedNotificationType: String,
                                 formattedNotificationTypeDescription: String): Notification? {
            val type = when (NotificationType.values().firstOrNull { it.label == notificationType }) {
                NotificationType.GROUP_MESSAGE -> Type.GROUP_MESSAGE
                NotificationType.PLACE_ENTRY, NotificationType.PLACE_EXIT, NotificationType.DO_NOT_ENTER_PLACE,
                NotificationType.DO_NOT_EXIT_PLACE, NotificationType.MUST_LEAVE_BY_TIME_RANGE,
                NotificationType.ARRIVE_IN_GIVEN_TIME -> Type.PLACE
                else -> return null
            }
            return Notification(type, dateTimeCreated, translatedNotificationType).apply { description = formattedNotificationTypeDescription }
        }
    }
}
