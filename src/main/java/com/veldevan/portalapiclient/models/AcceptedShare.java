package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

/**
 * A vehicle that another user shares with the current user.
 */
public class AcceptedShare {
    @SerializedName("SubscriptionId") public int subscriptionId;
    @SerializedName("DonorName") public String donorName;
}
