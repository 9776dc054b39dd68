package com.veldevan.lizy.interaction;

/**
 * A missing-item report sent as JSON (see MissingActivityMessageTypeAdapter).
 */
public class MissingActivityMessage {
    public String activityName;
    public String beaconName;
    public String lastKnownAddress;
    public String lastTimeSeen;
}
