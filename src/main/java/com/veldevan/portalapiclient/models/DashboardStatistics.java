package com.veldevan.portalapiclient.models;

/**
 * Totals of the selected vehicle over a date range. The public fields carry the JSON names.
 */
public class DashboardStatistics {
    public String TotalDuration;
    public int NumberOfTrips;
    public int CurrentOdometer;
    public int TotalDistance;

    public String getTotalDuration() {
        return TotalDuration;
    }

    public int getNumberOfTrips() {
        return NumberOfTrips;
    }

    public int getCurrentOdometer() {
        return CurrentOdometer;
    }

    public int getTotalDistance() {
        return TotalDistance;
    }
}
