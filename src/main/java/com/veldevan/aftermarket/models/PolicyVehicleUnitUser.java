/*
 * A user's vehicle on a policy: its names, plate, VIN and policy number, plus the last odometer
 * reading with its date as text and its unit code.
 */
package com.veldevan.aftermarket.models;

public class PolicyVehicleUnitUser {
    public String FriendlyName;
    public String Make;
    public String Model;
    public String LicensePlate;
    public String VIN;
    public String PolicyNumber;
    public String CurrentOdometerDate;
    public int CurrentOdometer;
    public int OdometerUnit;
}
