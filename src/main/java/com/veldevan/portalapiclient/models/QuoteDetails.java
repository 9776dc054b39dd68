package com.veldevan.portalapiclient.models;

import org.joda.time.DateTime;

/**
 * A workshop's quote for a service job: the earliest booking date and the days after it (as day
 * offsets) that can be booked. The public fields carry the JSON names.
 */
public class QuoteDetails {
    public ServiceJob ServiceJob;
    public DateTime MinimumBookingDate;
    public int[] AvailableDatesSinceMinimum;

    public ServiceJob getServiceJob() {
        return ServiceJob;
    }

    public DateTime getMinimumBookingDate() {
        return MinimumBookingDate;
    }

    public int[] getAvailableDatesSinceMinimum() {
        return AvailableDatesSinceMinimum;
    }
}
