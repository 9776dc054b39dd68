package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

/**
 * A user with access to a vehicle (the owner included).
 */
public class VehicleUser {
    @SerializedName("UserName") public String userName;
}
