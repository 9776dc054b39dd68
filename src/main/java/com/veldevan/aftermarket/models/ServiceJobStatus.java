package com.veldevan.aftermarket.models;

/** The status of a service job; the name is sent. */
public enum ServiceJobStatus {
    New,
    Booked,
    Postphoned,
    Finished,
    Canceled,
    Deleted
}
