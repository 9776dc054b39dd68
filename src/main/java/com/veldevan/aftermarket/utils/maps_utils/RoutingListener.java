package com.veldevan.aftermarket.utils.maps_utils;

/**
 * Receives the outcome of a Routing request on the main thread.
 */
public interface RoutingListener {

    void onRoutingFailure();

    void onRoutingStart();

    void onRoutingSuccess(Route route);
}
