package com.veldevan.portalapiclient.models;

/**
 * Odometer of the selected vehicle: the unit's reading and the user's adjustment. The public
 * fields carry the JSON names.
 */
public class Odometer {
    public Integer VehicleOdometer;
    public Integer AdjustmentOdometer;
}
