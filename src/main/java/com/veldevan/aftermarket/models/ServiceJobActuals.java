package com.veldevan.aftermarket.models;

/** Null values are left out of the body. */
public class ServiceJobActuals {
    public int Id;
    public String ActualDate;
    public Integer ActualOdometer;
    public Float Price;
}
