package com.veldevan.aftermarket.models;

import java.io.Serializable;

/**
 * A point of a trip: P is [longitude, latitude], E the event type.
 */
public class TripEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    public Float[] P;
    public int E;
}
