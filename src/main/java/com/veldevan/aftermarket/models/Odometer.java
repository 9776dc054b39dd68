package com.veldevan.aftermarket.models;

public class Odometer {
    public Integer VehicleOdometer;
    public Integer AdjustmentOdometer;
}
