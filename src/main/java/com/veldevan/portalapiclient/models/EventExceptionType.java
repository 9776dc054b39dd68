package com.veldevan.portalapiclient.models;

/**
 * Kind of a driving exception on a trip (TripEvent.getType).
 */
public enum EventExceptionType {
    TOWING, ACCELERATION, BRAKING, IDLE, CORNERING, SPEEDING, ACCIDENT
}
