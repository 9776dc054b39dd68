package com.veldevan.portalapiclient.models.poi;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * A rule on the user's places for one vehicle. ruleType is the server's name of the rule; the app
 * numbers the same rules 1 to 5 in the order of TYPE_NAMES.
 */
public class PlaceRule {
    private static final List<String> TYPE_NAMES = Arrays.asList(
            "PlaceExit", "PlaceEntry", "DoNotExitPlace", "MustLeaveByTimeRange", "ArriveInGivenTime");

    @SerializedName("Id") public Long id;
    @SerializedName("RuleType") public String ruleType;
    @SerializedName("PolicyVehicleUnitId") public long policyVehicleUnitId;
    @SerializedName("IsSuspended") public boolean isSuspended;
    @SerializedName("IsRepeating") public boolean isRepeating;
    @SerializedName("Params") public RuleParams params;

    /** The name of rule number id, or null for an unknown number. */
    public static String getTypeNameById(int id) {
        return id >= 1 && id <= TYPE_NAMES.size() ? TYPE_NAMES.get(id - 1) : null;
    }

    /** The number of the named rule, or 0 for an unknown name. */
    public static long getTypeIdByName(String name) {
        return TYPE_NAMES.indexOf(name) + 1;
    }
}
