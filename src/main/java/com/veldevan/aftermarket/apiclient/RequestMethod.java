/*
 * The three HTTP verbs a request can use, each named by name().
 */
package com.veldevan.aftermarket.apiclient;

public enum RequestMethod {
    GET,
    POST,
    PUT;

    /** The HTTP verb. */
    public String getName() {
        return name();
    }
}
