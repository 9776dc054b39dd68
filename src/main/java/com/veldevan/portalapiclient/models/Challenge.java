package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

/**
 * A gamification challenge; status changes locally when the user joins or leaves it.
 */
public class Challenge {
    public static final String STATUS_AVAILABLE = "Available";
    public static final String STATUS_PARTICIPATING = "Participating";

    @SerializedName("Id") public int id;
    @SerializedName("RuleName") public String ruleName;
    @SerializedName("ImgUrl") public String imgUrl;
    @SerializedName("ExperiencePointAmount") public int experiencePointAmount;
    @SerializedName("CurrencyAmount") public int currencyAmount;
    @SerializedName("Status") public String status;
}
