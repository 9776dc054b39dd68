package com.veldevan.aftermarket.models;

import org.joda.time.DateTime;

/**
 * A cached answer of a GET, keyed by server, user name and relative request URL.
 */
public class ApiResponse {
    public String Server;
    public String Username;
    public String Request;
    public String Data;
    public DateTime LastUpdated;
}
