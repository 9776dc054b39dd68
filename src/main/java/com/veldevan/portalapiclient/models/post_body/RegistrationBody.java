package com.veldevan.portalapiclient.models.post_body;

import com.google.gson.annotations.SerializedName;

/**
 * Heritage registration (api/account/HeritageRegister); the trial status returns the same details
 * as its registration. phone is the dialling code and the number joined by a space.
 */
public class RegistrationBody {
    @SerializedName("FirstName") public String firstName;
    @SerializedName("Surname") public String surname;
    @SerializedName("IdNumber") public String idNumber;
    @SerializedName("Email") public String email;
    @SerializedName("Phone") public String phone;
    @SerializedName("County") public String county;
    @SerializedName("Broker") public String broker;
    @SerializedName("Username") public String username;
    @SerializedName("Password") public String password;
    @SerializedName("TermsAndConditions") public Boolean termsAndConditions;
    @SerializedName("DeviceId") public String deviceId;
}
