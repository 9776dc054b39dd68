/*
 * Holds the two descriptions of a finished diagnostics request, which Gson fills from the
 * service's JSON.
 */
package com.veldevan.diagnostics.models;

import com.google.gson.annotations.SerializedName;

/**
 * The outcome of a diagnostics request, for the technician and for the driver.
 */
public class RDResult {
    /**
     * The JSON key names are fixed here. A key missing from the answer leaves its field null.
     */
    @SerializedName("TechnicalDescription")
    private String technicalDescription;
    @SerializedName("UserFriendlyDescription")
    private String userFriendlyDescription;

    public String getTechnicalDescription() {
        return technicalDescription;
    }

    /**
     * The setters let callers build a result without JSON.
     */
    public void setTechnicalDescription(String technicalDescription) {
        this.technicalDescription = technicalDescription;
    }

    public String getUserFriendlyDescription() {
        return userFriendlyDescription;
    }

    public void setUserFriendlyDescription(String userFriendlyDescription) {
        this.userFriendlyDescription = userFriendlyDescription;
    }
}
