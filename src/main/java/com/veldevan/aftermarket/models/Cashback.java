/*
 * Cashback amount with its message and its start and end dates.
 */
package com.veldevan.aftermarket.models;

import org.joda.time.DateTime;

public class Cashback {
    public float Cashback;
    public String Message;
    public DateTime StartDate;
    public DateTime EndDate;
}
