/*
 * Models one driving session with timestamps, distance, speed, duration, score and the events
 * recorded along the way, plus helpers that format these for display in the device locale and time
 * zone. Route points are derived lazily. getTotalPositions builds and caches a list from the start
 * array, each event's P array and the end array, and getShortenedPositions copies that list once.
 * getExceptions builds a fresh list on each call, with marker events added at both ends.
 * filterTrips uses the cached points to reset each trip's start and end, then drops trips missing
 * a timestamp or below the distance threshold.
 */
package com.veldevan.aftermarket.models;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.MyApplication;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Represents a single driving session
 *
 */
public class Trip implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int DISTANCE_DIGITS = 2;

    /**
     * Unique ID of the trip
     */
    public long Id;

    /**
     * Positions associated with certain events, some details for display are retrieved from this array
     */
    public TripEvent[] TripEvent;

    /**
     * Local start time of the driving session
     */
    public DateTime StartLocalTimestamp;

    /**
     * Local end time of the driving session
     */
    public DateTime EndLocalTimestamp;

    /**
     * Distance of the trip
     */
    public double Distance;

    /**
     * Maximum speed
     */
    public double MaxSpeed;

    /**
     * Position of the start point
     */
    public Float[] StartPosition;

    /**
     * Position of the end point
     */
    public Float[] EndPosition;

    /**
     * All known positions of the trip
     */
    public List<Float[]> TotalPositions;

    /**
     * Positions used to draw the route
     */
    public List<Float[]> ShortenedPositions;

    /**
     * Address of the end point
     */
    public String EndLocation;

    /**
     * Address of the start point
     */
    public String StartLocation;
    
    /**
     * Duration in minutes
     */
    public int DurationInMinutes;
    
    /**
     * Number of exceptions / events (exceptions, speed warnings, alerts) during the trip
     */
    public int NumberOfExceptions;
    
    /**
     * Score of the trip
     */
    public DrivingSummary Score;

    /**
     * Duration in seconds. totalDuration = minutes * 60 + seconds
     */
    public int DurationSeconds;

    /**
     * Duration in minutes. totalDuration = minutes * 60 + seconds
     */
    public int DurationMinutes;


    /**
     * Business or Personal trip
     */
    public Boolean IsBusiness;

    @Override
    public String toString() {
        // Requires StartLocalTimestamp to be set, since it is formatted before the distance is
        // appended.
        return StartLocalTimestamp.toString(DateTimeFormat.shortDateTime()) + " - " + Distance;
    }

    public String formatedSpeed() {
        // Formats with up to one decimal, grouping on and the format's default half-even rounding:
        // in an English locale, 87.25 prints as 87.2 and 1234.56 as 1,234.6.
        DecimalFormat df = (DecimalFormat)NumberFormat.getNumberInstance(Locale.getDefault());
        df.setMaximumFractionDigits(1);
        return df.format(MaxSpeed);
    }

    public String formatedDistance() {
        // Uses the same fixed two-decimal, ungrouped, half-up rendering as DrivingSummary, so
        // 3.456 prints as 3.46.
        DecimalFormat df = (DecimalFormat)NumberFormat.getNumberInstance(Locale.getDefault());
        df.setGroupingUsed(false);
        df.setMaximumFractionDigits(DISTANCE_DIGITS);
        df.setMinimumFractionDigits(DISTANCE_DIGITS);
        df.setRoundingMode(RoundingMode.HALF_UP);

        return df.format(Distance);
    }

    public String formatedStartTime() {
        // Renders hour and minute in the device zone, whatever zone the stored DateTime carries.
        DateTimeFormatter dtf = DateTimeFormat.forPattern("HH:mm").withZone(
                DateTimeZone.getDefault());
        if (StartLocalTimestamp == null)
            return null;
        // When the device language is Thai, the localized time_suffix string is appended after a
        // space, giving "08:30" followed by that suffix.
        if (Locale.getDefault().getLanguage().equals(new Locale("th").getLanguage())) {
            StringBuilder sb = new StringBuilder();
            sb.append(StartLocalTimestamp.toString(dtf));
            sb.append(" ");
            sb.append(MyApplication.getInstance().getResources().getString(R.string.time_suffix));
            return sb.toString();
        }
        return StartLocalTimestamp.toString(dtf);
    }

    public String formatedEndTime() {
        DateTimeFormatter dtf = DateTimeFormat.forPattern("HH:mm").withZone(
                DateTimeZone.getDefault());
        if (EndLocalTimestamp == null)
            return null;
        // Applies the same Thai suffix rule as formatedStartTime, this time to the end time.
        if (Locale.getDefault().getLanguage().equals(new Locale("th").getLanguage())) {
            StringBuilder sb = new StringBuilder();
            sb.append(EndLocalTimestamp.toString(dtf));
            sb.append(" ");
            sb.append(MyApplication.getInstance().getResources().getString(R.string.time_suffix));
            return sb.toString();
        }
        return EndLocalTimestamp.toString(dtf);
    }

    public String formatedDurationTillSeconds() {
        String duration = "";
        int hour = 0;
        // Reads DurationMinutes and DurationSeconds, not DurationInMinutes. For example, 135
        // minutes and 7 seconds split into 2 hours and 15 minutes, printing "02:15:07". Hours
        // above 99 print all their digits.
        int min = DurationMinutes;
        
        if (min >= 60){
        	hour = min / 60; 
            min -= hour * 60;
        }

        duration += hour < 10 ?  "0" + String.valueOf(hour) : String.valueOf(hour);
        duration += ":";
        // Mixing a String and an int in the conditional is fine, because either result is
        // concatenated onto the string.
        duration +=  min < 10 ? "0" + min : min;
        duration += ":";
        duration += DurationSeconds < 10 ? "0" + DurationSeconds : DurationSeconds;
        return duration;
    }

    public String formatedDurationTillMinutes() {
        String duration = "";
        int hour = 0;
        // Uses the same hour and minute split as above without the seconds, so 135 minutes prints
        // "02:15".
        int min = DurationMinutes;
        
        if (min >= 60){
        	hour = min / 60; 
            min -= hour * 60;
        }

        duration += hour < 10 ?  "0" + hour : String.valueOf(hour);
        duration += ":";
        duration +=  min < 10 ? ("0" + min) : min;
        return duration;
    }

    /**
     * Returns the positions used to draw the route, initialised from the total positions
     */
    public List<Float[]> getShortenedPositions() {
        if(ShortenedPositions == null){
        	// Copies into a separate list so that removing points for drawing leaves
        	// TotalPositions intact; the Float arrays themselves are shared.
        	ShortenedPositions = new LinkedList<Float[]>(getTotalPositions());
        }
        return ShortenedPositions;
    }

    public List<Float[]> getTotalPositions() {
        // The list is built once and cached, so later changes to StartPosition, EndPosition or
        // TripEvent are not reflected until TotalPositions is reset to null. StartPosition,
        // EndPosition and each event's P must be non-null arrays with at least two entries, since
        // they are indexed directly.
        if (TotalPositions == null) {
            TotalPositions = new LinkedList<Float[]>();
            // A point is kept only when its first two entries are both non-null. Start comes
            // first, then events in array order, then end.
            if (StartPosition[0] != null && StartPosition[1] != null) {
                TotalPositions.add(StartPosition);
            }
            if (TripEvent != null) {
                for (int i = 0; i < TripEvent.length; i++) {
                    if (TripEvent[i].P[0] != null && TripEvent[i].P[1] != null) {
                        TotalPositions.add(TripEvent[i].P);
                    }
                }
            }
            if (EndPosition[0] != null && EndPosition[1] != null) {
                TotalPositions.add(EndPosition);
            }
        }
        
        return TotalPositions;
    }

    /**
     * Unlike getTotalPositions, this list is rebuilt on every call and holds TripEvent objects.
     * The start and end arrays appear as events tagged with codes 122 and 123, alongside the
     * recorded events.
     */
    public ArrayList<TripEvent> getExceptions() {
        ArrayList<TripEvent> events = new ArrayList<TripEvent>();

        if (StartPosition[0] != null && StartPosition[1] != null) {
        	TripEvent startEvent = new TripEvent();
            startEvent.E = 122;
            startEvent.P = StartPosition;
            events.add(startEvent);
        }
        if (TripEvent != null) {
            for (int i = 0; i < TripEvent.length; i++) {
                if (TripEvent[i].P[0] != null && TripEvent[i].P[1] != null) {
                    events.add(TripEvent[i]);
                }
            }
        }
        if (EndPosition[0] != null && EndPosition[1] != null) {
            TripEvent endEvent = new TripEvent();
            endEvent.E = 123;
            endEvent.P = EndPosition;
            events.add(endEvent);
        }

        return events;
    }

    public static ArrayList<Trip> filterTrips(Trip[] trips) {
        ArrayList<Trip> result = new ArrayList<Trip>();
        // If the start array has null coordinates, the first kept event point becomes the new
        // StartPosition, and the same applies at the end. A trip with fewer than two points keeps
        // both arrays as they were.
        for (Trip trip : trips) {
            List<Float[]> totalPositions = trip.getTotalPositions();
            if (totalPositions.size() >= 2) {
                trip.StartPosition = totalPositions.get(0);
                trip.EndPosition = totalPositions.get(totalPositions.size() - 1);
            }

            if (trip.StartLocalTimestamp != null
                    && trip.EndLocalTimestamp != null
                    && trip.Distance >= 0.1f) {
                result.add(trip);
            }
        }
        return result;
    }
}
