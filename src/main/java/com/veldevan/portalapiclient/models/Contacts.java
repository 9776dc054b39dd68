/*
 * Gson fills each String field from the JSON key named in its annotation; a key missing from the
 * reply leaves that field null.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

/**
 * Contact details of a person; "name" is the last name.
 */
public class Contacts {
    @SerializedName("Type") public String type;
    @SerializedName("FirstName") public String firstName;
    @SerializedName("Name") public String name;
    @SerializedName("Email") public String email;
    /**
     * phone and mobilePhone come from separate keys; nothing here chooses between them.
     */
    @SerializedName("Phone") public String phone;
    @SerializedName("MobilePhone") public String mobilePhone;
    @SerializedName("Country") public String country;
    @SerializedName("ZipCode") public String zipCode;
    @SerializedName("City") public String city;
    @SerializedName("Address") public String address;
}
