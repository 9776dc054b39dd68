package com.veldevan.diagnostics.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The state of a diagnostics request: its last status (an RDStatus name), the result once there is
 * one, and the warnings active now.
 */
public class RDRequestStatus {
    @SerializedName("LastStatus")
    private String lastStatus;
    @SerializedName("Result")
    private RDResult result;
    @SerializedName("ActiveWarnings")
    private List<RDUserWarning> activeWarnings;

    public String getLastStatus() {
        return lastStatus;
    }

    public RDResult getResult() {
        return result;
    }

    public List<RDUserWarning> getActiveWarnings() {
        return activeWarnings;
    }
}
