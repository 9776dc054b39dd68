/*
 * Central table of int message codes and String keys shared by components that pass Android
 * Messages, Bundles and Intents to each other. Several int values repeat, so a code has meaning
 * only to the handler that receives it. The String values serve as keys and must match exactly on
 * both sides.
 */
package com.veldevan.common;

public class SharedConstants {
    /**
     * MSG_TRIP_END_NOTIFICATION and MSG_START_END_QUESTION share the value 1, so a switch on
     * msg.what treats them as one code; LizyFrameworkService answers 1 by asking the trip
     * start/end question.
     */
    public static final int MSG_TRIP_END_NOTIFICATION = 1;
    public static final int MSG_START_END_QUESTION = 1;

    public static final int MSG_S_BEACON_TRIP_STATUS = 7;
    public static final int MSG_S_BEACON_TRIP_STATUS_NO_UPDATES = 8;

    public static final String MSG_BATTERY_STATUS_REPORTED_ON_KEY = "MSG_BATTERY_STATUS_REPORTED_ON_KEY";
    public static final String MSG_BATTERY_STATUS_KEY = "MSG_BATTERY_STATUS_KEY";

    public static final String MSG_SUBSCRIPTION_ID_KEY = "MSG_SUBSCRIPTION_ID_KEY";
    /**
     * Unlike the other keys, these two strings drop the _KEY suffix of their constant names, so
     * code must use the constants rather than rebuild the key from the name.
     */
    public static final String MSG_ERROR_MESSAGE_KEY = "MSG_ERROR_MESSAGE";
    public static final String MSG_ERROR_MESSAGE_FROM_CODE_KEY = "MSG_ERROR_MESSAGE_FROM_CODE";

    public static final int RESPONSE_IS_FROM_CACHE = 1;

    public static final int MSG_CURRENT_VEHICLE_STATUS = 4;

    public static final int MSG_SEND_TRIPS = 11;
    public static final int MSG_GET_SENT_TRIPS = 12;

    public static final int MSG_MY_CAR_DETECTED = 1;
    public static final int MSG_MY_CAR_NOT_DETECTED = 2;

    public static final int MSG_GET_BEACONS = 21;
    public static final int MSG_GET_USER_ACTIVITIES = 22;
    public static final int MSG_SAVE_BEACON = 23;
    public static final int MSG_REMOVE_BEACON = 24;
    public static final int MSG_GET_RECORDING_BEACON = 25;
    public static final int MSG_REMOVE_RECORDING_BEACON = 26;
    public static final int MSG_SET_RECORDING_BEACON = 27;
    public static final int MSG_ADD_USER_ACTIVITY = 28;
    public static final int MSG_REMOVE_USER_ACTIVITY = 29;
    public static final int MSG_RENAME_USER_ACTIVITY = 210;
    public static final int MSG_UPDATE_BEACON_BATTERY_STATUS = 211;

    public static final int CHECKING_MODE_CURRENTLY_ACTIVE = 1;
    public static final int CHECKING_MODE_TODAY_ACTIVE = 2;

    public static final int MSG_START_BEACONS_DISCOVERING = 1;
    public static final int MSG_STOP_BEACONS_DISCOVERING = 2;
    public static final int MSG_SET_BEACONS_CHECKING_MODE = 4;

    /**
     * LizyFrameworkService dispatches on codes 2 to 4 here, together with
     * MSG_TRIP_END_NOTIFICATION (1). It expects a JSON string in msg.obj for the two missing-asset
     * codes and plain text for MSG_SPEAK_AND_WAIT.
     */
    public static final int MSG_SPEAK_MISSING_ASSET = 2;
    public static final int MSG_SPEAK_AND_WAIT = 3;
    public static final int MSG_SPEAK_MISSING_ASSET_SHORT = 4;

    public static final String MSG_USER_ACTIVITY_OBJECT_KEY = "MSG_USER_ACTIVITY_OBJECT_KEY";
    public static final String MSG_BEACON_OBJECT_KEY = "MSG_BEACON_OBJECT_KEY";

    public static final String EXTRA_MISSING_BEACONS_MSG = "com.veldevan.ibeacons.EXTRA_MISSING_BEACONS_MSG";

    public static final int MSG_CLOSE_BEACONS_MANAGER = 3;

    public static final int MSG_SELECTED_VEHICLE_CHANGED = 5;

    public static final String PREF_LAST_MORNING_CHECK = "PREF_LAST_MORNING_CHECK";

    /**
     * LizyFrameworkService puts this in arg1 of a MSG_SPEAK_AND_WAIT reply when the listener
     * finished with a result; arg1 0 marks an error.
     */
    public static final int RESPONSE_IS_SUCCESSFUL = 1;

    public static final int MSG_GET_NOTIFICATION = 6;

    public static final int MSG_MISSING_BEACONS_CHECKED = 3;

    public static final int MSG_RESEND_STATUS_OF_ALL_IN_RANGE_BEACONS = 5;

    public static final int SCP_BEACON_MANAGER = 1;
    public static final int SCP_BLUETOOTH_MANAGER = 3;
    public static final int BLUETOOTH_DEVICE_MANAGER = 2;
}
