package com.veldevan.aftermarket.apiclient;

/**
 * What RestClient reads from a successful answer: JSON and TOKEN as text, BITMAP as an image,
 * NONE leaves the body unread.
 */
public enum ReturnType {
    JSON,
    TOKEN,
    BITMAP,
    NONE
}
