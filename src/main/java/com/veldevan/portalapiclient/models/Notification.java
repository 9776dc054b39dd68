/*
 * Gives a notification's date either as parsed or shifted to the device's time zone, next to its
 * two display texts.
 */
package com.veldevan.portalapiclient.models;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * A notification of the user's area (api/Notifications/...). The public fields carry the JSON
 * names.
 */
public class Notification {
    public DateTime NotificationDate;
    public String TranslatedNotificationType;
    public String FormattedNotificationTypeDescription;

    public DateTime getNotificationDate() {
        return NotificationDate;
    }

    /**
     * withZone keeps the instant and changes only the zone it is shown in: 10:00 UTC becomes 12:00
     * in a UTC+2 default zone. A null date stays null.
     */
    public DateTime getLocalNotificationDate() {
        return NotificationDate == null ? null : NotificationDate.withZone(DateTimeZone.getDefault());
    }

    public String getTranslatedNotificationType() {
        return TranslatedNotificationType;
    }

    public String getFormattedNotificationTypeDescription() {
        return FormattedNotificationTypeDescription;
    }
}
