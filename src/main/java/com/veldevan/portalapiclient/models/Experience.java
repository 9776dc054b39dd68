package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Experience points of a subscription and the levels they unlock.
 */
public class Experience {
    @SerializedName("Balance") public int balance;
    @SerializedName("ExperienceLevels") public List<ExperienceLevel> experienceLevels;
}
