package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

/**
 * A BankID sign-in order. status is "Completed" (then userName and password sign the user in) or
 * "Failed" (then errorCode names a string resource); anything else means still pending.
 */
public class BankIdOrder {
    @SerializedName("Number") public String number;
    @SerializedName("AutoStartToken") public String autoStartToken;
    @SerializedName("Status") public String status;
    @SerializedName("ErrorCode") public String errorCode;
    @SerializedName("UserName") public String userName;
    @SerializedName("Password") public String password;
}
