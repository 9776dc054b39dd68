/*
 * A workshop's offer as plain public fields whose names are the JSON keys. It is Serializable, so
 * it can go whole into a Bundle or an Intent extra. Latitude and Longitude have no getters, so
 * callers read those fields directly.
 */
package com.veldevan.portalapiclient.models;

import java.io.Serializable;

/**
 * A workshop's offer for a service job. The public fields carry the JSON names.
 */
public class WorkshopQuote implements Serializable {
    public int Id;
    public String Name;
    public String AddressDescription;
    public int DistanceMeters;
    /**
     * The amount offered; it is read together with Currency.
     */
    public float Quote;
    public String Currency;
    public float Rating;
    public double Latitude;
    public double Longitude;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getAddressDescription() {
        return AddressDescription;
    }

    public int getDistanceMeters() {
        return DistanceMeters;
    }

    public float getQuote() {
        return Quote;
    }

    public String getCurrency() {
        return Currency;
    }

    public float getRating() {
        return Rating;
    }
}
