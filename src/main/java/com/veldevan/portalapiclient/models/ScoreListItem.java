package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

/**
 * The score of one interval; the start date is the raw ISO text.
 */
public class ScoreListItem {
    @SerializedName("Score") private float score;
    @SerializedName("StartDate") private String startDate;

    public float getScore() {
        return score;
    }

    public String getStartDate() {
        return startDate;
    }
}
