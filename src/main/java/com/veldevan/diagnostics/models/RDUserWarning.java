package com.veldevan.diagnostics.models;

import com.google.gson.annotations.SerializedName;

/**
 * A warning shown to the driver while a request runs.
 */
public class RDUserWarning {
    @SerializedName("Text")
    private String text;

    public String getText() {
        return text;
    }
}
