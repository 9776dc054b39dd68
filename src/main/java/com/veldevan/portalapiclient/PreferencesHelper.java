/*
 * Persists login credentials, profile details, the selected vehicle and unit preferences in the
 * app's default SharedPreferences through one lazily created shared instance. Typed store methods
 * write each value with commit, and getters read it back with a fixed default, so a missing key
 * never surfaces as an error. clearLoginData rewinds the login-related keys to empty or sentinel
 * values.
 */
package com.veldevan.portalapiclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * A class for storing user credentials and preferences to shared preference storage
 */
public class PreferencesHelper {

    private static PreferencesHelper sInstance;

    private static final String PREF_TOKEN = "auth_token";
    private static final String PREF_USERNAME = "username";
    private static final String PREF_PASSWORD = "user_pw";
    private static final String PREF_FIRST_NAME = "first_name";
    private static final String PREF_LAST_NAME = "last_name";
    public static final String PREF_USER_ID = "user_id";
    private static final String PREF_USER_ACCOUNT_GROUP_ID = "user_account_group_id";
    /**
     * Sentinel meaning no account group is stored; getUserAccountGroupId returns it when the key
     * is absent, and clearLoginData writes it back explicitly.
     */
    public static final int DEFAULT_USER_ACCESS_GROUP_ID = -99999;
    private static final String PREF_VEHICLE_ID = "vehicle_id";
    private static final String PREF_VEHICLE_DESCRIPTION = "vehicle_description";
    private static final String PREF_VEHICLE_TYPE = "vehicle_type";
    private static final String PREF_CURRENCY_CODE = "currency_code";

    private static final String PREF_DISTANCE_MEASUREMENT_UNIT = "DistanceMeasurementUnit";
    private static final String PREF_FLUID_MEASUREMENT_UNIT = "FluidMeasurementUnit";
    private static final String PREF_DEFAULT_SCORE = "DefaultScore";
    private static final String PREF_TOKEN_REFRESH_DATE = "token_refresh_date";

    private SharedPreferences mSharedPrefs;

    private PreferencesHelper(Context context) {
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Builds the singleton from PortalApiClient's context on first use, so PortalApiClient must
     * already hold a context before the first call; later calls reuse the same instance.
     */
    static PreferencesHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PreferencesHelper(PortalApiClient.getInstance().getContext());
        }
        return sInstance;
    }

    void store(String key, String value) {
        // commit writes synchronously before returning, so a read right after store sees the new
        // value; a null value removes the key, which is how clearLoginData erases the string
        // entries.
        mSharedPrefs.edit().putString(key, value).commit();
    }

    void store(String key, long value) {
        mSharedPrefs.edit().putLong(key, value).commit();
    }

    void store(String key, int value) {
        mSharedPrefs.edit().putInt(key, value).commit();
    }

    String getString(String key) {
        return mSharedPrefs.getString(key, null);
    }

    String getString(String key, String defaultValue) {
        return mSharedPrefs.getString(key, defaultValue);
    }

    long getLong(String key, long defaultValue) {
        return mSharedPrefs.getLong(key, defaultValue);
    }

    int getInt(String key, int defaultValue) {
        return mSharedPrefs.getInt(key, defaultValue);
    }

    void storeToken(String token) {
        store(PREF_TOKEN, token);
    }

    void storeUsername(String username) {
        store(PREF_USERNAME, username);
    }

    void storePassword(String password) {
        store(PREF_PASSWORD, password);
    }

    void storeFirstName(String firstName) {
        store(PREF_FIRST_NAME, firstName);
    }

    void storeLastName(String lastName) {
        store(PREF_LAST_NAME, lastName);
    }

    void storeUserId(int userId) {
        store(PREF_USER_ID, userId);
    }

    void storeDistanceMeasure(String unit) {
        store(PREF_DISTANCE_MEASUREMENT_UNIT, unit);
    }

    void storeFluidMeasure(String unit) {
        store(PREF_FLUID_MEASUREMENT_UNIT, unit);
    }

    void storeDefaultScore(int score) {
        store(PREF_DEFAULT_SCORE, score);
    }

    void storeCurrencyCode(String currencyCode) {
        store(PREF_CURRENCY_CODE, currencyCode);
    }

    void storeInsuredVehicle(String vehicleId, String vehicleDescription, String vehicleType) {
        store(PREF_VEHICLE_ID, vehicleId);
        store(PREF_VEHICLE_DESCRIPTION, vehicleDescription);
        store(PREF_VEHICLE_TYPE, vehicleType);
    }

    void storeUserAccountGroupId(int accessGroupId) {
        store(PREF_USER_ACCOUNT_GROUP_ID, accessGroupId);
    }

    void storeTokenRefreshDate(long tokenRefreshDate) {
        store(PREF_TOKEN_REFRESH_DATE, tokenRefreshDate);
    }

    String getToken() {
        String value = getString(PREF_TOKEN);
        // An absent or cleared token maps to an empty string instead of null, so callers can use
        // it without a null check.
        return value == null ? "" : value;
    }

    String getUsername() {
        return getString(PREF_USERNAME);
    }

    String getPassword() {
        return getString(PREF_PASSWORD);
    }

    String getFirstName() {
        return getString(PREF_FIRST_NAME);
    }

    String getLastName() {
        return getString(PREF_LAST_NAME);
    }

    int getUserId() {
        // Defaults to 0 when never stored, but clearLoginData stores -1, so the two cases can be
        // told apart.
        return getInt(PREF_USER_ID, 0);
    }

    int getUserAccountGroupId() {
        return getInt(PREF_USER_ACCOUNT_GROUP_ID, DEFAULT_USER_ACCESS_GROUP_ID);
    }

    long getTokenRefreshDate() {
        return getLong(PREF_TOKEN_REFRESH_DATE, 0);
    }

    String getDistanceMeasurement() {
        // After clearLoginData removes this key, reads fall back to "Kilometres";
        // getFluidMeasurement behaves the same way with "Litres".
        return getString(PREF_DISTANCE_MEASUREMENT_UNIT, "Kilometres");
    }

    String getFluidMeasurement() {
        return getString(PREF_FLUID_MEASUREMENT_UNIT, "Litres");
    }

    String getDefaultScore() {
        // contains separates never set from a stored 0: with no key this returns null, while a
        // stored 75 comes back as "75".
        return mSharedPrefs.contains(PREF_DEFAULT_SCORE) ? String.valueOf(getInt(PREF_DEFAULT_SCORE, 0)) : null;
    }

    String getCurrencyCode() {
        return getString(PREF_CURRENCY_CODE, "EUR");
    }

    String getSelectedVehicleId() {
        return getString(PREF_VEHICLE_ID);
    }

    /**
     * Resets credentials, user id, account group, token refresh date, token, vehicle and both unit
     * keys; first name, last name, currency code and default score keep their stored values.
     */
    void clearLoginData() {
        storeUsername(null);
        storePassword(null);
        storeUserAccountGroupId(DEFAULT_USER_ACCESS_GROUP_ID);
        storeTokenRefreshDate(0);
        storeUserId(-1);
        storeToken(null);
        storeInsuredVehicle(null, null, null);
        storeDistanceMeasure(null);
        storeFluidMeasure(null);
    }
}
