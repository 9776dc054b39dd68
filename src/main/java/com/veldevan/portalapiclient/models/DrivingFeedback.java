package com.veldevan.portalapiclient.models;

/**
 * One driving feedback item. The public fields carry the JSON names.
 */
public class DrivingFeedback {
    public String Key;
    public String Title;
    public String Description;
    public String References;

    public String getKey() {
        return Key;
    }

    public String getDescription() {
        return Description;
    }
}
