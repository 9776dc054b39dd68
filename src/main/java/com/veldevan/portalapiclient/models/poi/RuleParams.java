package com.veldevan.portalapiclient.models.poi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Parameters of a place rule: one place (placeId), or a departure and destination place to reach
 * within interval; a cooldown, and the weekly times the rule is in force.
 */
public class RuleParams {
    @SerializedName("PlaceId") public Long placeId;
    @SerializedName("DeparturePlaceId") public Long departurePlaceId;
    @SerializedName("DestinationPlaceId") public Long destinationPlaceId;
    @SerializedName("Interval") public Integer interval;
    @SerializedName("Cooldown") public Integer cooldown;
    @SerializedName("TimeProfile") public TimeProfile timeProfile;

    public static class TimeProfile {
        @SerializedName("Entries") public List<TimeEntry> entries;
    }

    /** dayOfWeek 1 (Monday) to 7; start and end in seconds of the day. */
    public static class TimeEntry {
        @SerializedName("DayOfWeek") public int dayOfWeek;
        @SerializedName("StartTime") public int startTime;
        @SerializedName("EndTime") public int endTime;
    }
}
