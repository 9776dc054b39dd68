/*
 * Gson fills the fields by their JSON keys, and getDateTimeField exposes the creation time under a
 * generic name.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * A push notification row (odata/Notifications); notificationType is the type's name, such as
 * "PluggedOut".
 */
public class NotificationDetails {
    @SerializedName("Id") public int id;
    @SerializedName("NotificationType") public String notificationType;
    @SerializedName("DateTimeCreated") public DateTime dateTimeCreated;
    @SerializedName("TranslatedNotificationType") public String translatedNotificationType;
    @SerializedName("FormattedNotificationTypeDescription") public String formattedNotificationTypeDescription;

    /**
     * Returns the instant as parsed, not shifted to the device zone, and null if the key was
     * absent.
     */
    public DateTime getDateTimeField() {
        return dateTimeCreated;
    }
}
