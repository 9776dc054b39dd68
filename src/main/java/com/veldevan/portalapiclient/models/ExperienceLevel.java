/*
 * Gson fills the private fields by reflection, so only getters are exposed and callers cannot
 * change a level.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

/**
 * A level reached from experiencePointStart points on.
 */
public class ExperienceLevel {
    @SerializedName("ExperienceLevelName") private String experienceLevelName;
    /**
     * 0 when the key is missing.
     */
    @SerializedName("ExperiencePointStart") private int experiencePointStart;

    public String getExperienceLevelName() {
        return experienceLevelName;
    }

    public int getExperiencePointStart() {
        return experiencePointStart;
    }
}
