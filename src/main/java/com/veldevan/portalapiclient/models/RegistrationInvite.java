package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

/**
 * An invitation to register, found by its secret.
 */
public class RegistrationInvite {
    @SerializedName("ContactPerson") private Contacts contactPerson;

    public Contacts getContactPerson() {
        return contactPerson;
    }
}
