/*
 * Holds a user profile that Gson fills from JSON through the SerializedName keys, together with a
 * nested list of InsuredVehicle records and a Contacts object. Most fields have plain accessors.
 * The daylight-saving start and end are the exception: they are kept as raw JSON strings and
 * parsed into DateTime anew on every get. The textual offsets and the minute counts arrive under
 * separate keys and are stored apart, so setting one leaves the other unchanged.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

/**
 * No constructor is declared, so Gson uses the implicit one. Any key missing from the JSON leaves
 * its field at the Java default of false, zero or null.
 */
public class InsuredPerson {

    @SerializedName("UserId")
    private int mUserId;
    @SerializedName("UserName")
    private String mUserName;
    @SerializedName("IsDisabled")
    private boolean mIsDisabled;
    @SerializedName("Description")
    private String mDescription;
    @SerializedName("FirstName")
    private String mFirstName;
    @SerializedName("LastName")
    private String mLastName;
    @SerializedName("Email")
    private String mEmail;
    @SerializedName("LanguageCode")
    private String mLanguageCode;
    @SerializedName("CurrencyCode")
    private String mCurrencyCode;
    @SerializedName("CurrencySymbol")
    private String mCurrencySymbol;
    /**
     * The three measure fields are free text passed through as received; nothing in this class
     * checks them against a fixed set.
     */
    @SerializedName("DistanceMeasure")
    private String mDistanceMeasure;
    @SerializedName("FluidMeasure")
    private String mFluidMeasure;
    @SerializedName("SpeedMeasure")
    private String mSpeedMeasure;
    @SerializedName("DefaultScore")
    private int mDefaultScore;
    /**
     * Explicitly null, so a response without the InsuredVehicles key yields null rather than an
     * empty list, and callers that iterate it need a null check.
     */
    @SerializedName("InsuredVehicles")
    private List<InsuredVehicle> mInsuredVehicles = null;
    @SerializedName("Contacts")
    private Contacts mContacts;
    /**
     * Holds the JSON key UtcOffset; the accessors are getUtcOffset and setUtcOffset.
     */
    @SerializedName("UtcOffset")
    private String mUtcOffset;
    @SerializedName("UtcDaylightSavingOffset")
    private String mUtcDaylightSavingOffset;
    @SerializedName("UtcDaylightSavingStart")
    private String mUtcDaylightSavingStart;
    @SerializedName("UtcDaylightSavingEnd")
    private String mUtcDaylightSavingEnd;
    @SerializedName("UtcOffsetInMinutes")
    private int mUtcOffsetInMinutes;
    /**
     * As an int, this reads 0 both for a real zero offset and for a missing key, so the two cases
     * cannot be told apart here.
     */
    @SerializedName("UtcDaylightSavingOffsetInMinutes")
    private int mUtcDaylightSavingOffsetInMinutes;

    //Setters
    public void setUserId(int userId){
        mUserId = userId;
    }
    public void setUserName(String userName){
        mUserName = userName;
    }
    public void setDisabled(boolean isDisabled){
        mIsDisabled = isDisabled;
    }
    public void setDescription(String description){
        mDescription = description;
    }
    public void setFirstName(String firstName){
        mFirstName = firstName;
    }
    public void setLastName(String lastName){
        mLastName = lastName;
    }
    public void setEmail(String email){
        mEmail = email;
    }
    public void setLanguageCode(String languageCode){
        mLanguageCode = languageCode;
    }
    public void setCurrencyCode(String currencyCode){
        mCurrencyCode = currencyCode;
    }
    public void setCurrencySymbol(String currencySymbol){
        mCurrencySymbol = currencySymbol;
    }
    public void setDistanceMeasure(String distanceMeasure){
        mDistanceMeasure = distanceMeasure;
    }
    public void setFluidMeasure(String fluidMeasure){
        mFluidMeasure = fluidMeasure;
    }
    public void setSpeedMeasure(String speedMeasure){
        mSpeedMeasure = speedMeasure;
    }
    public void setDefaultScore(int defaultScore){
        mDefaultScore = defaultScore;
    }
    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getInsuredVehicles.
     */
    public void setInsuredVehicles(List<InsuredVehicle> insuredVehicles){
        mInsuredVehicles = insuredVehicles;
    }
    public void setContacts(Contacts contacts){
        mContacts = contacts;
    }

    //Getters
    public int getUserId(){
        return mUserId;
    }
    public String getUserName(){
        return mUserName;
    }
    /**
     * Returns the same flag as isDisabled; both read mIsDisabled.
     */
    public boolean getDisabled(){
        return mIsDisabled;
    }
    public String getDescription(){
        return mDescription;
    }
    public String getFirstName(){
        return mFirstName;
    }
    public String getLastName(){
        return mLastName;
    }
    public String getEmail(){
        return mEmail;
    }
    public String getLanguageCode(){
        return mLanguageCode;
    }
    public String getCurrencyCode(){
        return mCurrencyCode;
    }
    public String getCurrencySymbol(){
        return mCurrencySymbol;
    }
    public String getDistanceMeasure(){
        return mDistanceMeasure;
    }
    public String getFluidMeasure(){
        return mFluidMeasure;
    }
    public String getSpeedMeasure(){
        return mSpeedMeasure;
    }
    public int getDefaultScore(){
        return mDefaultScore;
    }
    /**
     * Returns the stored list itself, so changes made through it alter this object's state.
     */
    public List<InsuredVehicle> getInsuredVehicles(){
        return mInsuredVehicles;
    }
    public Contacts getContacts(){
        return mContacts;
    }

    public boolean isDisabled() {
        return mIsDisabled;
    }

    public String getUtcOffset() {
        return mUtcOffset;
    }

    public void setUtcOffset(String mUtcOffset) {
        this.mUtcOffset = mUtcOffset;
    }

    public String getUtcDaylightSavingOffset() {
        return mUtcDaylightSavingOffset;
    }

    public void setUtcDaylightSavingOffset(String mUtcDaylightSavingOffset) {
        this.mUtcDaylightSavingOffset = mUtcDaylightSavingOffset;
    }

    public DateTime getUtcDaylightSavingStart() {
        // Parses the stored text with Joda's DateTime string constructor on every call. Null text
        // gives null, while malformed text throws IllegalArgumentException here rather than when
        // Gson reads the JSON.
        return mUtcDaylightSavingStart != null ? new DateTime(mUtcDaylightSavingStart) : null;
    }

    /**
     * Takes raw text, not a DateTime, so the value is only checked when the getter next parses it.
     */
    public void setUtcDaylightSavingStart(String mUtcDaylightSavingStart) {
        this.mUtcDaylightSavingStart = mUtcDaylightSavingStart;
    }

    /**
     * Parses the same way as getUtcDaylightSavingStart, returning a new DateTime instance on each
     * call, so identity comparisons between calls fail.
     */
    public DateTime getUtcDaylightSavingEnd() {
        return mUtcDaylightSavingEnd != null ? new DateTime(mUtcDaylightSavingEnd) : null;
    }

    public void setUtcDaylightSavingEnd(String mUtcDaylightSavingEnd) {
        this.mUtcDaylightSavingEnd = mUtcDaylightSavingEnd;
    }

    public int getUtcOffsetInMinutes() {
        return mUtcOffsetInMinutes;
    }

    public void setUtcOffsetInMinutes(int mUtcOffsetInMinutes) {
        this.mUtcOffsetInMinutes = mUtcOffsetInMinutes;
    }

    public int getUtcDaylightSavingOffsetInMinutes() {
        return mUtcDaylightSavingOffsetInMinutes;
    }

    public void setUtcDaylightSavingOffsetInMinutes(int mUtcDaylightSavingOffsetInMinutes) {
        this.mUtcDaylightSavingOffsetInMinutes = mUtcDaylightSavingOffsetInMinutes;
    }
}
