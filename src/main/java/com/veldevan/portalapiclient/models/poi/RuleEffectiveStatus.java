package com.veldevan.portalapiclient.models.poi;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a place rule is currently in force.
 */
public class RuleEffectiveStatus {
    @SerializedName("IsEffective") public boolean isEffective;
}
