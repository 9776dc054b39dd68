package com.veldevan.aftermarket.models;

/**
 * The last known position of a vehicle's unit; Position is [longitude, latitude].
 */
public class UnitLocation {
    public double[] Position;
    public String Location;
}
