package com.veldevan.aftermarket.models;

public class Notification {
    public String TranslatedNotificationType;
    public String FormattedNotificationTypeDescription;
}
