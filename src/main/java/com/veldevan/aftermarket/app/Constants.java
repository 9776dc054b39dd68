/*
 * Holds the app's shared compile-time constants: setting key strings, intent action and extra
 * names, activity request and result codes, server and contact strings, date patterns, analytics
 * event and screen labels, and numeric trip-event codes. Nothing here runs logic, and other
 * classes read these fields directly. Static final primitives and strings are compile-time
 * constants, so the compiler copies their values into each class that uses them. A changed value
 * therefore reaches only the classes that are recompiled.
 */
package com.veldevan.aftermarket.app;

public class Constants {
    //System keys
    public static final int PAGE_SIZE = 0;
    public static final int PAGE_INDEX = 0;
    /**
     * For the PREF_ strings, the value is the key, not the constant's name. Renaming a constant is
     * harmless. Changing a value means anything saved under the old text is no longer found under
     * the new one.
     */
    public static final String PREF_APP_VERSION = "AppVersion";
    public static final String PREF_INTRO_SCREEN_COMPLETED_ON_VERSION = "PREF_INTRO_SCREEN_COMPLETED_ON_VERSION";
    public static final String PREF_TUTORIAL_HAS_BEEN_SHOWN = "SCPTutorialHasBeenShown";
    public static final String PREF_USER_EMAIL = "SCPMobileAppSettingsScreenItemEmail";
    public static final String PREF_USER_PHONE_NUMBER = "SCPMobileAppSettingsScreenItemPhone";
    public static final String PREF_DEFAULT_SCORE = "DefaultScore";
    public static final String PREF_TOKEN = "Token";
    public static final String PREF_USERNAME = "Username";
    public static final String PREF_USER_PASSWORD = "UserPassword";
    public static final String PREF_TIMEZONE_UTC_OFFSET = "TimezoneUtcOffset";
    public static final String PREF_TIMEZONE_DAYLIGHT_SAVING_UTC_OFFSET = "TimezoneDaylightSavingUtcOffset";
    public static final String PREF_TIMEZONE_DAYLIGHT_SAVING_START = "TimezoneDaylightSavingStart";
    public static final String PREF_TIMEZONE_DAYLIGHT_SAVING_END = "TimezoneDaylightSavingEnd";
    public static final String PREF_USER_ID = "user_id";
    public static final String PREF_VEHICLE_ID = "VehicleId";
    public static final String PREF_VEHICLE_DESCRIPTION = "VehicleDescription";
    public static final String PREF_VEHICLE_ACTIVATION_DATE = "ActivationDate";
    public static final String PREF_VEHICLE_TYPE = "VehicleType";
    public static final String PREF_FLUID_MEASUREMENT_UNIT = "FluidMeasurementUnit";
    public static final String PREF_DISTANCE_MEASUREMENT_UNIT = "DistanceMeasurementUnit";
    public static final String PREF_MAP_TYPE = "MapType";
    public static final String PREF_SELECTED_DATE = "SelectedDate";
    public static final String PREF_FIRST_LAUNCH = "FirstLaunch";
    public static final String PREF_PARKING_METER = "ParkingMeter";
    public static final String PREF_PARKING_METER_EXPIRED_TIMESTAMP = "ParkingMeterExpiredTimestamp";
    public static final String PREF_PARKING_METER_REMINDER = "ParkingMeterReminder";
    public static final String PREF_GSM_REGISTRATION_TOKEN = "GcmRegistrationToken";
    public static final String PREF_IMPRESSUM = "Impressum";
    public static final String PREF_SUPPORT = "Support";
    public static final String PREF_VOICE_MESSAGES_DEFAULT_SETTINGS_SET = "PREF_VOICE_MESSAGES_DEFAULT_SETTINGS_SET";
    public static final String PUSH_NOTIFICATION_ID_KEY = "com.veldevan.PUSH_FOREGROUND_BROADCAST_KEY";
    public static final String PUSH_FOREGROUND_BROADCAST_KEY = "com.veldevan.PUSH_FOREGROUND_BROADCAST_KEY";
    public static final String APP_NAME = "Sample_Android";
    public static final String LOG_TAG = "Sample_Android";
    /**
     * These are date patterns in java.text.SimpleDateFormat letter syntax, and the quoted 'T' is a
     * literal letter. This one formats to 15 characters: eight date digits, a T, then six time
     * digits, with no separators.
     */
    public static final String API_DATE_FORMAT = "yyyyMMdd'T'HHmmss";
    /**
     * Z writes the zone offset as a sign plus four digits with no colon, so a formatted value ends
     * like +0200. Parsing with this pattern expects the same shape.
     */
    public static final String ISO_8601_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String ISO_8601_DATE_FORMAT_WITH_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZZZZZ";
    /**
     * This pattern has no zone field. Text parsed with it is read in whatever zone the formatter
     * is set to, which by default is the JVM's.
     */
    public static final String ISO_8601_DATE_FORMAT_WITHOUT_TIME_ZONE = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Intent actions are matched as exact strings. The sender and the listener must therefore use
     * the same constant, including the prefix that differs between these values.
     */
    public static final String ACTION_VEHICLE_PICKER = "com.Scope.Driver.ACTION_VEHICLE_PICKER";
    public static final String ACTION_GSM_REGISTRATION_COMPLETE = "com.Scope.Driver.REGISTRATION_COMPLETE";
    public static final String ACTION_PARKING_METER = "com.Scope.MZoneDriver.ACTION_PARKING_METER";
    public static final String ACTION_STOP_PARKING_METER = "com.Scope.MZoneDriver.ACTION_STOP_PARKING_METER";
    /**
     * Codes passed to startActivityForResult come back unchanged in onActivityResult. This set
     * (10001 to 10006) does not overlap the REQUEST_CODE_ set (1 to 5), so a single handler can
     * tell them apart.
     */
    public static final int LOCATION_EDIT_REQUEST_CODE = 10001;
    public static final int RULE_EDIT_REQUEST_CODE = 10002;
    public static final int RULE_REACH_LOCATION_REQUEST_CODE = 10003;
    public static final int ASSIGN_TO_VEHICLE_REQUEST_CODE = 10004;
    public static final int ADD_NEW_POI_REQUEST_CODE = 10005;
    public static final int ADD_SHARED_VEHICLES_REQUEST_CODE = 10006;
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
    public static final String PACKAGE_NAME = "com.google.android.gms.location.sample.locationaddress";
    /**
     * Compile-time concatenation makes RECEIVER equal
     * "com.google.android.gms.location.sample.locationaddress.RECEIVER". RESULT_DATA_KEY and
     * LOCATION_DATA_EXTRA are built the same way, each with its own suffix.
     */
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    public static final float TRIP_FILTER_DISTANCE = 0.1f;
    public static final String DEFAULT_PASSWORD = "password";
    public static final String SUPPORT_NUMBER = "+254700000000";
    public static final String BCALL_NUMBER = "00000000";
    public static final String ECALL_NUMBER = "00000000";
public static final String DEFAULT_SERVER = "api.example/v1/";
    public static final String SERVICE_URL_PREFIX = "https://";
    public static final String IMPRESSUM_URL = "https://impressum.example";
    public static final int REQUEST_CODE_LOGOUT = 1;
    public static final int REQUEST_CODE_SUPPORT = 2;
    public static final int REQUEST_CODE_DATE = 3;
    public static final int REQUEST_CODE_EMERGENCY_CALL = 4;
    public static final int REQUEST_CODE_BREAKDOWN_CALL = 5;
    /**
     * The default parking time is split into hours and minutes. Here that is 0 hours and 30
     * minutes, so 0 × 60 + 30 = 30 minutes in all.
     */
    public static final int DEFAULT_PARKING_METER_DURATION_HOURS = 0;
    public static final int DEFAULT_PARKING_METER_DURATION_MINUTES = 30;
    public static final String DEMO_USERNAME = "demo_user";
    public static final String DEMO_PASSWORD = "DEMO_PASSWORD_PLACEHOLDER";
    public static final int DEFAULT_MAP_ZOOM_LEVEL = 13;
    //Flurry Analytics events
    public static final String FLURRY_REGISTER_ACTION = "Register Event";
    public static final String FLURRY_LOGIN_ACTION = "Login Event";
    public static final String FLURRY_LOGOUT_ACTION = "Logout Event";
    public static final String FLURRY_FRIENDLY_NAME_CHANGE_ACTION = "Vehicle Friendly Name Change Event";
    public static final String FLURRY_CHANGE_PASSWORD_ACTION = "Password Change Event";
    public static final String FLURRY_RESET_PASSWORD_ACTION = "Password Reset Event";
    public static final String FLURRY_MANUAL_TRIP_START_ACTION = "Manual Trip Start Event";
    public static final String FLURRY_MANUAL_TRIP_END_ACTION = "Manual Trip End Event";
    public static final String FLURRY_ODOMETER_CHANGE_ACTION = "Odometer Manual Change Event";
    public static final String FLURRY_START_CONFIRM_YES_ACTION = "In Trip Start Confirmation Screen selected YES Event";
    public static final String FLURRY_START_CONFIRM_NO_ACTION = "In Trip Start Confirmation Screen selected NO Event";
    public static final String FLURRY_END_CONFIRM_YES_ACTION = "In Trip End Confirmation Screen selected YES Event";
    public static final String FLURRY_END_CONFIRM_NO_ACTION = "In Trip End Confirmation Screen selected NO Event";
    //Flurry Analytics screens
    public static final String FLURRY_CONFIRMATION = "Trip Confirmation Screen";
    public static final String FLURRY_DASHBOARD = "Dashboard Screen";
    public static final String FLURRY_DRIVING_EXCEPTIONS = "Driving Exceptions Screen";
    public static final String FLURRY_DTC_DETAILS = "Vehicle Message Details Screen";
    public static final String FLURRY_DTC = "Vehicle Messages Screen";
    public static final String FLURRY_IN_TRIP = "In Trip Screen";
    public static final String FLURRY_LOCATION = "Location Screen";
    public static final String FLURRY_LOGBOOK = "Logbook Screen";
    public static final String FLURRY_LOGIN = "Login Screen";
    public static final String FLURRY_TRIP_DETAILS = "Trip Details Screen";
    public static final String FLURRY_TRIPS = "Trip List Screen";
    public static final String FLURRY_SCORE = "Score Screen";
    public static final String FLURRY_CHANGE_PASSWORD = "Change Password Screen";
    public static final String FLURRY_SETTINGS = "Settings Screen";
    public static final String FLURRY_BEACON = "Beacon Screen";
    public static final String FLURRY_AREA_NOTIFICATION = "Area Notifications Screen";
    public static final String FLURRY_BCALL = "Breakdown call";
    public static final String FLURRY_ECALL = "Emergency call";
    public static final String FLURRY_ECALL_PARAMETER_STATUS = "Status";
    public static final String FLURRY_FEEDBACK = "Feedback Screen";
    public static final String FLURRY_ATTACHMENT = "Attachment Screen";
    public static final String FLURRY_CONTACTS = "Contacts Screen";
    public static final String FLURRY_RESET_PASSWORD = "Reset Password Screen";
    public static final String FLURRY_SCORE_HISTORY = "Score History Screen";
    public static final String FLURRY_BOOK_SERVICE = "Book Service Screen";
    public static final String FLURRY_NOTIFICATION_DETAILS = "Notification Details Screen";
    public static final String FLURRY_WORKSHOPS = "Get Quotes Screen";
    public static final String FLURRY_VEHICLE_DETAILS = "Vehicle Details Screen";
    public static final String FLURRY_PARKING_METER = "Parking Meter Screen";
    public static final String FLURRY_SERVICE_HISTORY = "Service History Screen";
    public static final String FLURRY_SERVICE_JOB_DETAILS = "Service Job Details Screen";
    public static final String FLURRY_TROPHY_CABINET_IMAGES = "Trophy Cabinet Images Screen";
    public static final String FLURRY_INSTALLATION_TUTORIAL = "Installation Tutorial Screen";
    public static final String FLURRY_TRIAL_SUMMARY = "Trial Summary Screen";
    public static final String FLURRY_REGISTRATION = "Registration Screen";
    public static final String FLURRY_REGISTRATION_DETAILS = "Registration Details Screen";
    public static final String FLURRY_UNSENT_TRIPS = "Unsent Trip List Screen";
    public static final String FLURRY_UPCOMING_SERVICES = "Upcoming Services Screen";
    public static final String FLURRY_ID_GARAGES = "ID Garages Screen";

    // Trip events
    public static final int TEEN_SAFETY_SPEEDING_BEHAVIOUR = 50;
    public static final int TEEN_SAFETY_RPM_BEHAVIOUR = 51;
    public static final int TEEN_SAFETY_IDLING_BEHAVIOUR = 52;
    public static final int TEEN_SAFETY_FREEWHEELING_BEHAVIOUR = 53;
    public static final int TEEN_SAFETY_ACCELERATION_BEHAVIOUR = 54;
    public static final int TEEN_SAFETY_BRAKING_BEHAVIOUR = 55;
    public static final int TEEN_SAFETY_CORNERING_BEHAVIOUR = 56;
    public static final int TEEN_SAFETY_SWERVING_BEHAVIOUR = 57;
    public static final int TEEN_SAFETY_ACCIDENT_BEHAVIOUR = 58;
    public static final int TEEN_SAFETY_LANECHANGE_BEHAVIOUR = 59;

    /**
     * This second group is not consecutive. TEEN_SAFETY_TOWING and TEEN_SAFETY_TOWING_BEHAVIOUR
     * both equal 117. A switch over these codes can therefore list only one of them, because Java
     * rejects duplicate case values.
     */
    public static final int TEEN_SAFETY_SPEEDING = 150;
    public static final int TEEN_SAFETY_ACCELERATION = 153;
    public static final int TEEN_SAFETY_BRAKING = 155;
    public static final int TEEN_SAFETY_TOWING = 117;
    public static final int TEEN_SAFETY_IDLING = 143;
    public static final int TEEN_SAFETY_ACCIDENT = 235;
    public static final int TEEN_SAFETY_TOWING_BEHAVIOUR = 117;

    public static final String[] EVENT_FIELDS = {"E", "P", "T"};
    /**
     * This array holds three behaviour codes in the order braking (55), acceleration (54),
     * cornering (56). Code that walks it sees them in that order, not sorted.
     */
    public static final int[] EVENT_TYPES = {TEEN_SAFETY_BRAKING_BEHAVIOUR,
            TEEN_SAFETY_ACCELERATION_BEHAVIOUR,
            TEEN_SAFETY_CORNERING_BEHAVIOUR};
}
