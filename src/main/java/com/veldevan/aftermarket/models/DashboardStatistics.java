package com.veldevan.aftermarket.models;

public class DashboardStatistics {
    public int NumberOfTrips;
    public int CurrentOdometer;
    public String TotalDuration;
}
