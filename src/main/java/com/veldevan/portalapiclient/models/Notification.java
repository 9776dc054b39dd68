package com.veldevan.portalapiclient.models;

import org.joda.time.DateTime;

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

    public String getTranslatedNotificationType() {
        return TranslatedNotificationType;
    }

    public String getFormattedNotificationTypeDescription() {
        return FormattedNotificationTypeDescription;
    }
}
