/*
 * Reads the bundled config.json once into a JSONObject and answers typed questions about it. Many
 * getters look up a named top-level group through group(), which substitutes an empty object, and
 * then read one key with an opt call. As a result, a missing file, group or key yields false, 0,
 * an empty string, an empty list or the stated default instead of an exception. Resource and class
 * names in the configuration are resolved at call time against the app's resources and class
 * loader, and unresolvable ones are skipped. The shared instance comes from getInstance.
 */
package com.veldevan.aftermarket.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.veldevan.aftermarket.models.DrivingSummary;
import com.veldevan.aftermarket.models.NavigationObject;
import com.veldevan.aftermarket.models.VehicleDetailsItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The app's configuration: one JSON file shipped in assets (config.json), read once with org.json.
 * Feature flags, login options, screen layouts, navigation and the ranges the screens show.
 */
public class ConfigurationHelper {
    private static final String TAG = "ConfigurationHelper";
    private static final String CONFIG_FILE = "config.json";
    /**
     * Created lazily by getInstance and kept for the rest of the process.
     */
    private static ConfigurationHelper instance;

    private final Context context;
    private final JSONObject config;

    private ConfigurationHelper(Context context) {
        this.context = context;
        JSONObject json;
        // The \A delimiter makes next() return the whole stream as one token. A missing file, an
        // empty file or invalid JSON ends in the catch and leaves an empty configuration, so every
        // getter returns its fallback.
        try (InputStream in = context.getAssets().open(CONFIG_FILE); Scanner s = new Scanner(in, "UTF-8")) {
            json = new JSONObject(s.useDelimiter("\\A").next());
        } catch (Exception e) {
            Log.e(TAG, "Error parsing config file " + CONFIG_FILE, e);
            json = new JSONObject();
        }
        config = json;
    }

    public static synchronized ConfigurationHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is stored so the singleton keeps no activity alive;
            // synchronized stops two threads from both creating an instance.
            instance = new ConfigurationHelper(context.getApplicationContext());
        }
        return instance;
    }

    private JSONObject group(String name) {
        JSONObject group = config.optJSONObject(name);
        // Returning an empty object instead of null lets callers chain opt calls without null
        // checks.
        return group != null ? group : new JSONObject();
    }

    private boolean flag(String group, String key) {
        // optBoolean gives false for a missing key.
        return group(group).optBoolean(key);
    }

    private List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        // A null array gives an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    private int resourceId(String name, String type) {
        // getIdentifier returns 0 for unknown names, and an empty or null name gives 0 without a
        // lookup; callers treat 0 as not found.
        return name == null || name.isEmpty() ? 0
                : context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    // features

    public boolean isFlurryEnabled() { return flag("features", "flurry"); }

    /** The SmartDrive SDK is not part of this build, so only the configuration decides. */
    public boolean isSmartDriveEnabled() { return isSmartDriveEnabledInConfig(); }

    public boolean isSmartDriveEnabledInConfig() { return flag("features", "smartDrive"); }

    public boolean isGamificationEnabled() { return flag("features", "gamification"); }

    public boolean isRemoteDiagnosticsEnabled() { return flag("features", "remoteDiagnostics"); }

    public boolean isIBeaconActivitiesEnabled() { return flag("features", "iBeaconActivities"); }

    public boolean isVehicleSharingEnabled() { return flag("features", "vehicleSharing"); }

    public boolean supportMultipleVehicles() { return flag("features", "supportMultipleVehicles"); }

    public boolean isTripJoiningEnabled() { return flag("features", "tripJoining"); }

    public boolean isTripAutoSendingEnabled() { return flag("features", "tripAutoSending"); }

    /**
     * Defaults to "Google" when the key is absent.
     */
    public String getMapType() { return config.optString("mapType", "Google"); }

    /**
     * Null when the key is absent or not an object.
     */
    public JSONObject getConfigItem(String key) { return config.optJSONObject(key); }

    // login and onboarding

    public boolean hasAutoLogin() { return flag("autologin", "enabled"); }

    public boolean hasLoginScreen() { return flag("login", "loginScreen"); }

    public boolean hasRegisterScreen() { return flag("login", "registerScreen"); }

    /**
     * An absent key gives an empty string.
     */
    public String getLoginScreenType() { return group("login").optString("loginScreenType"); }

    public boolean emailOnlyLogin() { return flag("login", "emailOnlyLogin"); }

    public boolean ensureUser() { return flag("login", "ensureUser"); }

    public boolean useAmazonCognitoAuth() { return flag("login", "useAmazonCognitoAuth"); }

    public boolean useSmartDriveRegistration() { return flag("login", "useSmartDriveRegistration"); }

    /** True: the password is reset on the portal's web page; false: in the app. */
    public boolean resetPasswordUrl() { return flag("login", "resetPasswordUrl"); }

    public boolean resetPasswordScreenHasActionBar() { return flag("login", "resetPasswordScreenHasActionBar"); }

    public String login2InitialScreen() { return group("login").optString("login2InitialScreen"); }

    public String login2UsernameInputType() { return group("login").optString("login2UsernameInputType"); }

    public boolean isRegistrationButtonVisible() { return flag("login", "registrationButtonVisible"); }

    public boolean afterTrialPeriodShutdownEnabled() { return flag("login", "afterTrialPeriodShutdown"); }

    public boolean isIntroScreenEnabled() { return flag("intro", "enabled"); }

    public List<String> getIntroScreenRequiredPermissionsList() {
        return strings(group("intro").optJSONArray("requiredPermissions"));
    }

    // screens

    /** {"layout": {...}} of the screen, empty when the configuration has none. */
    public JSONObject getLayoutForScreen(String screenId) {
        JSONObject screen = group("screens").optJSONObject(screenId);
        return screen != null ? screen : new JSONObject();
    }

    /**
     * Each level is null-checked, so a null layout or a missing layout or items key all give an
     * empty array.
     */
    public JSONArray getLayoutItems(JSONObject screenLayout) {
        JSONObject layout = screenLayout == null ? null : screenLayout.optJSONObject("layout");
        JSONArray items = layout == null ? null : layout.optJSONArray("items");
        return items != null ? items : new JSONArray();
    }

    /**
     * The menu, in order. An item's class is looked up by name, so screens missing from the build are
     * left out; an item without a class is a String item (a section title, a separator when the
     * title is empty, or an action such as logout). Titles and icons are resource names or text.
     */
    public ArrayList<NavigationObject> getNavigationItems() {
        ArrayList<NavigationObject> items = new ArrayList<>();
        JSONArray navigation = config.optJSONArray("navigation");
        for (int i = 0; navigation != null && i < navigation.length(); i++) {
            JSONObject item = navigation.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (item == null) continue;
            Class<?> itemClass = String.class;
            String className = item.optString("class");
            if (!className.isEmpty()) {
                try {
                    // The class is loaded without running its static initializers; if it cannot be
                    // found or linked, the entry is skipped instead of aborting the whole menu.
                    itemClass = Class.forName(className, false, getClass().getClassLoader());
                } catch (ClassNotFoundException | LinkageError e) {
                    Log.w(TAG, "Navigation item " + item.optString("id") + " skipped: " + className + " not in the build");
                    continue;
                }
            }
            String title = item.optString("title");
            // A title that names a string resource is shown as that resource's text; a title with
            // no matching resource is shown exactly as written.
            int titleId = resourceId(title, "string");
            // An icon name with no drawable gives icon id 0.
            items.add(new NavigationObject(itemClass, item.optString("id"),
                    titleId != 0 ? context.getString(titleId) : title, resourceId(item.optString("icon"), "drawable")));
        }
        return items;
    }

    public boolean isScreenAvailable(String screenId) {
        // Rebuilds the whole menu, class lookups included, on each call; an id only counts if its
        // entry passed the class check.
        for (NavigationObject item : getNavigationItems()) {
            if (screenId.equals(item.id)) return true;
        }
        return false;
    }

    /**
     * True only when the navigation list has a loadable ScreenPlaceNotifications item.
     */
    public boolean hasPlaceNotificationsNavigationItem() { return isScreenAvailable("ScreenPlaceNotifications"); }

    /** {"settings": {"layout": {"itemGroups": [...]}}}, or null. */
    public JSONObject getSmartDriveSettings() { return config.optJSONObject("smartDrive"); }

    /**
     * Defaults to 30 when absent.
     */
    public float getAutostopThresholdMax() { return (float) group("smartDrive").optDouble("autostopThresholdMax", 30); }

    /** Drawable ids of the demo pages with that id ("default" when none is given). */
    public ArrayList<Integer> getDemoImages(String id) {
        ArrayList<Integer> images = new ArrayList<>();
        // A null id reads the "default" list, and names without a drawable are dropped.
        for (String name : strings(group("demoImages").optJSONArray(id != null ? id : "default"))) {
            int image = resourceId(name, "drawable");
            if (image != 0) images.add(image);
        }
        return images;
    }

    public List<VehicleDetailsItem> getVehicleDetailsItems() {
        List<VehicleDetailsItem> items = new ArrayList<>();
        JSONArray array = config.optJSONArray("vehicleDetailsItems");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Missing fields become empty strings.
            if (item != null) items.add(new VehicleDetailsItem(item.optString("identifier"), item.optString("type")));
        }
        return items;
    }

    public boolean showDescriptionToasts() { return flag("features", "showDescriptionToasts"); }

    /** [{"id": ..., "name": ...}] */
    public JSONArray getTypesOfWork() {
        // An absent key gives an empty array, never null.
        JSONArray types = config.optJSONArray("typesOfWork");
        return types != null ? types : new JSONArray();
    }

    // score, feedback, logbook, driving exceptions

    public DrivingSummary.Span[] getScoreDateRanges() {
        List<DrivingSummary.Span> spans = new ArrayList<>();
        // Names that are not DrivingSummary.Span constants are dropped, and the configured order
        // is kept.
        for (String name : strings(group("score").optJSONArray("dateRanges"))) {
            DrivingSummary.Span span = span(name);
            if (span != null) spans.add(span);
        }
        return spans.toArray(new DrivingSummary.Span[0]);
    }

    /**
     * Null when absent or unknown, because optString gives "" and valueOf rejects it.
     */
    public DrivingSummary.Span getScoreDateRangeSelected() { return span(group("score").optString("dateRangeSelected")); }

    private static DrivingSummary.Span span(String name) {
        try {
            // valueOf is case-sensitive; an empty or unknown name throws IllegalArgumentException,
            // which is mapped to null.
            return DrivingSummary.Span.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** "Images", "Speedometer" or "Gauge". */
    public String getScoreIndicatorType() { return group("score").optString("indicatorType", "Gauge"); }

    public boolean isScoreRoundingEnabled() { return flag("score", "rounding"); }

    /**
     * 0 when absent.
     */
    public int getScoreEndDaysInPast() { return group("score").optInt("endDaysInPast"); }

    /**
     * A changeable copy of the configured list.
     */
    public ArrayList<String> getFeedbackDateRanges() { return new ArrayList<>(strings(group("feedback").optJSONArray("dateRanges"))); }

    /**
     * Null, not an empty string, when absent.
     */
    public String getFeedbackDateRangeSelected() { return group("feedback").optString("dateRangeSelected", null); }

    /** "DatePicker" or "DateRanges". */
    public String getFeedbackDatePickerType() { return group("feedback").optString("datePickerType", "DateRanges"); }

    /** Tab name to number of days, in the configured order. */
    public Map<String, Integer> getLogbook2Tabs() {
        // LinkedHashMap keeps the configured order; a repeated name overwrites the days but keeps
        // its first position, and a tab without days maps to 0.
        Map<String, Integer> tabs = new LinkedHashMap<>();
        JSONArray array = config.optJSONArray("logbook2Tabs");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject tab = array.optJSONObject(i);
            if (tab != null) tabs.put(tab.optString("name"), tab.optInt("days"));
        }
        return tabs;
    }

    /**
     * Defaults to 7 when absent.
     */
    public int getDrivingExceptionsDateRange() { return group("drivingExceptions").optInt("dateRange", 7); }

    public int getDrivingExceptionsEndDaysInPast() { return group("drivingExceptions").optInt("endDaysInPast"); }

    public boolean driverExceptionsClickable() { return flag("drivingExceptions", "clickable"); }

    // services, emergency, notifications

    public boolean upcomingServicesHidePrice() { return flag("services", "upcomingHidePrice"); }

    public boolean upcomingServicesHideCompleteButton() { return flag("services", "upcomingHideCompleteButton"); }

    public boolean showUpcomingServiceButtons() { return flag("services", "showUpcomingButtons"); }

    public boolean showHistoryServiceButtons() { return flag("services", "showHistoryButtons"); }

    public boolean serviceHistoryDisableDateChange() { return flag("services", "historyDisableDateChange"); }

    public boolean serviceHistoryEditableOdometer() { return flag("services", "historyEditableOdometer"); }

    public boolean bCallAvailable() { return flag("emergency", "bCall"); }

    public boolean eCallAvailable() { return flag("emergency", "eCall"); }

    /**
     * Null when absent.
     */
    public String getEmergencyLink() { return group("emergency").optString("link", null); }

    /** Categories: DrivingExceptions, SmartDrive, MBeacons, GroupMessages, Gamification, Place, ParkingMeter, OutOfArea. */
    public boolean isNotificationEnabled(String category) {
        // Exact, case-sensitive match against the configured category list; without a list every
        // category is disabled.
        return strings(group("notifications").optJSONArray("categories")).contains(category);
    }

    /** Days a notification is kept. */
    public int getNotificationLifetime() { return group("notifications").optInt("lifetimeDays", 30); }

    // voice messages

    public boolean isVoiceControlMessageGroupEnabled(String groupName) {
        return strings(group("voiceMessageGroups").optJSONArray("available")).contains(groupName);
    }

    /** Writes each configured group's default on/off into the preferences, unless the user has set it. */
    public void setVoiceMessageGroupsDefaultValues() {
        JSONObject defaults = group("voiceMessageGroups").optJSONObject("defaults");
        // Without a defaults object nothing is written.
        if (defaults == null) return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator<String> it = defaults.keys(); it.hasNext(); ) {
            String group = it.next();
            String key = voiceMessageGroupPreferenceKey(group);
            // Only keys not yet in the preferences are written, so a choice the user has made
            // survives; groups without a preference key are skipped.
            if (key != null && !prefs.contains(key)) editor.putBoolean(key, defaults.optBoolean(group));
        }
        // apply writes to disk asynchronously.
        editor.apply();
    }

    /** The group's preference key from com.veldevan.lizy.VoiceMessageGroup, looked up by name like the screens. */
    private static String voiceMessageGroupPreferenceKey(String group) {
        try {
            // The class is looked up by reflection, so its absence is logged instead of failing.
            Class<?> groups = Class.forName("com.veldevan.lizy.VoiceMessageGroup");
            // For an unknown name, valueOf throws IllegalArgumentException; invoke wraps it in
            // InvocationTargetException, a ReflectiveOperationException, so the catch returns
            // null.
            Object value = groups.getMethod("valueOf", String.class).invoke(null, group);
            return (String) groups.getMethod("getPreferenceKey").invoke(value);
        } catch (ReflectiveOperationException | LinkageError e) {
            Log.w(TAG, "Voice message group " + group + " unknown");
            return null;
        }
    }
}
