package com.veldevan.aftermarket.models;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import java.util.TimeZone;

/**
 * The last known position of a vehicle's unit; Position is [longitude, latitude].
 */
public class UnitLocation {
    public double[] Position;
    public String Location;
    public String LocalTimestamp;

    /**
     * The report time in the device's zone, medium date-time style; empty without a timestamp.
     */
    public String formatedTimestamp() {
        if (LocalTimestamp == null) {
            return "";
        }
        return new DateTime(DateTime.parse(LocalTimestamp), DateTimeZone.forTimeZone(TimeZone.getDefault())).toString(DateTimeFormat.mediumDateTime());
    }
}
