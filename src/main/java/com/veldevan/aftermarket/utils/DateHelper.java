package com.veldevan.aftermarket.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import timber.log.Timber;

/**
 * Conversions between ISO-8601 strings, Joda DateTime and java.util.Date.
 */
public class DateHelper {
    /**
     * Get local date time correctly formatted from UTC timestamp
     *
     * @param utcTime String in UTC datetime format, e.g. "2017-12-11T15:21:40Z"
     * @return date and time
     */
    public static DateTime getLocalTime(String utcTime) {
        // Input that does not match this ISO parser logs an error and yields null.
        DateTimeFormatter dateTimeFormat = ISODateTimeFormat.dateTimeParser();
        try {
            // The offset written in the string is honoured, and the instant is then re-expressed
            // in the default zone.
            Date date = dateTimeFormat.withOffsetParsed().parseDateTime(utcTime).toDate();
            return new DateTime(date);
        } catch (IllegalArgumentException e) {
            Timber.e("Error parsing date: " + e.getMessage());
        }
        return null;
    }

    public static String formatDateAsTime(DateTime dateTime) {
        // 24-hour clock in the DateTime's own zone, e.g. "15:21".
        return dateTime.toString(DateTimeFormat.forPattern("HH:mm"));
    }

    public static String dateTimeToUtcString(DateTime localTime) {
        if (localTime == null) {
            return null;
        }

        // The value is converted to UTC before a literal Z is appended, so a 17:00 value at +02:00
        // becomes "...T15:00:00Z".
        return localTime.withZone(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss") + "Z";
    }

    public static String convertDateToString(Date date) {
        // No zone suffix is written; the date is formatted in the JVM default zone.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return formatter.format(date);
    }
}
