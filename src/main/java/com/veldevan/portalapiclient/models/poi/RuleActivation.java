package com.veldevan.portalapiclient.models.poi;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * A rule's activation on a device; activationDate stays null until the rule is active there.
 */
public class RuleActivation {
    @SerializedName("RuleId") public Long ruleId;
    @SerializedName("DeviceId") public String deviceId;
    @SerializedName("ActivationDate") public DateTime activationDate;
}
