/*
 * One service of a leased vehicle, as read from JSON. Both dates are Joda DateTime values, and any
 * field missing from the reply stays null.
 */
package com.veldevan.portalapiclient.models.restrata;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * A service of a leased vehicle: done (serviceDate) or upcoming.
 */
public class RestrataLeasingService {
    @SerializedName("ServiceDate") public DateTime serviceDate;
    @SerializedName("NextServiceDate") public DateTime nextServiceDate;
    @SerializedName("ServiceType") public String serviceType;
    @SerializedName("Branch") public String branch;
    @SerializedName("DealerId") public String dealerId;
}
