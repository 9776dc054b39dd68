package com.veldevan.aftermarket.models;

import java.io.Serializable;

/**
 * A driving event; Position is [longitude, latitude].
 */
public class Event implements Serializable {
    private static final long serialVersionUID = 1L;

    public int EventTypeId;
    public double[] Position;
}
