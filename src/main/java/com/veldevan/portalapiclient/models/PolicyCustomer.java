package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

/**
 * The customer holding the policy of an insured vehicle.
 */
public class PolicyCustomer {
    @SerializedName("Contacts") private Contacts contacts;

    public Contacts getContacts() {
        return contacts;
    }
}
