package com.veldevan.aftermarket.utils.maps_utils;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * A route from the directions service: its length in metres and its points from start to end.
 */
public class Route {

    private final int length;
    private final List<LatLng> points;

    public Route(int length, List<LatLng> points) {
        this.length = length;
        this.points = points;
    }

    public int getLength() {
        return length;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
