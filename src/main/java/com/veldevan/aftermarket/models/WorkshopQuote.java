package com.veldevan.aftermarket.models;

import java.io.Serializable;

public class WorkshopQuote implements Serializable {
    private static final long serialVersionUID = 1L;

    public int Id;
    public float Rating;
    public float Quote;
    public int DistanceMeters;
    public double Latitude;
    public double Longitude;
    public String Name;
    public String AddressDescription;
    public String Currency;
}
