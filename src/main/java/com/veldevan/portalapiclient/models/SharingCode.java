package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

/**
 * A code another user enters to get access to the current user's vehicles.
 */
public class SharingCode {
    @SerializedName("SharingCode") public String sharingCode;
}
