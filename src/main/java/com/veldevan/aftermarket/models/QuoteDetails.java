package com.veldevan.aftermarket.models;

import com.veldevan.portalapiclient.models.ServiceJob;

import org.joda.time.DateTime;

public class QuoteDetails {
    public ServiceJob ServiceJob;
    public DateTime MinimumBookingDate;
    public int[] AvailableDatesSinceMinimum;
}
