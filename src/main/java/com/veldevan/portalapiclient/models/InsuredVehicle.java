/*
 * Describes one insured vehicle as Gson reads it from JSON: policy and unit details, alert flags,
 * a permission value, and a nested PolicyCustomer and Vehicle. Date fields are kept as raw
 * strings, and their getters parse them into Joda DateTime objects on every call. A malformed date
 * therefore surfaces as an exception when read, not during deserialization. Two helpers derive a
 * yes-or-no answer, one from the unit type string and one from the permission number. The tracking
 * number has a getter but no setter.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class InsuredVehicle {
    /**
     * Compared as a whole by userHasAllPermissionsGranted; if the key is absent from the JSON it
     * stays 0.
     */
    @SerializedName("Permissions")
    private int mPermissions;
    @SerializedName("AlertLevel1")
    private boolean mAlertLevel1;
    @SerializedName("AlertLevel2")
    private boolean mAlertLevel2;
    @SerializedName("AlertLevel3")
    private boolean mAlertLevel3;
    @SerializedName("FriendlyName")
    private String mFriendlyName;
    @SerializedName("FullFriendlyName")
    private String mFullFriendlyName;
    /**
     * A numeric id, distinct from the String UnitId field below. The two come from separate keys,
     * and nothing here keeps them in step.
     */
    @SerializedName("PolicyVehicleUnitId")
    private int mPolicyVehicleUnitId;
    @SerializedName("MZoneVehicleId")
    private String mMZoneVehicleId;
    @SerializedName("HasServicePlan")
    private boolean mHasServicePlan;
    @SerializedName("PolicyId")
    private int mPolicyId;
    @SerializedName("PolicyNumber")
    private String mPolicyNumber;
    /**
     * Kept as received. A null or missing key makes the matching getter return null instead of a
     * DateTime.
     */
    @SerializedName("PolicyStartDate")
    private String mPolicyStartDate;
    @SerializedName("PolicyTerminationDate")
    private String mPolicyTerminationDate;
    @SerializedName("TerminationDate")
    private String mTerminationDate;
    @SerializedName("UnitId")
    private String mUnitId;
    @SerializedName("UnitSerialNumber")
    private String mUnitSerialNumber;
    @SerializedName("UnitType")
    private String mUnitType;
    @SerializedName("UnitAssignmentDate")
    private String mUnitAssignmentDate;
    @SerializedName("UnitActivationDate")
    private String mUnitActivationDate;
    @SerializedName("RequestedDeviceType")
    private String mRequestedDeviceType;
    @SerializedName("IsExpired")
    private boolean mIsExpired;
    @SerializedName("PolicyCustomer")
    private PolicyCustomer mPolicyCustomer;
    @SerializedName("Vehicle")
    private Vehicle mVehicle;
    @SerializedName("TrackingNumber")
    private String mTrackingNumber;

    public int getPermissions() {
        return mPermissions;
    }

    public void setPermissions(int mPermissions) {
        this.mPermissions = mPermissions;
    }

    public boolean getAlertLevel1() {
        return mAlertLevel1;
    }

    public void setAlertLevel1(boolean mAlertLevel1) {
        this.mAlertLevel1 = mAlertLevel1;
    }

    public boolean getAlertLevel2() {
        return mAlertLevel2;
    }

    public void setAlertLevel2(boolean mAlertLevel2) {
        this.mAlertLevel2 = mAlertLevel2;
    }

    public boolean getAlertLevel3() {
        return mAlertLevel3;
    }

    public void setAlertLevel3(boolean mAlertLevel3) {
        this.mAlertLevel3 = mAlertLevel3;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    public void setFriendlyName(String mFriendlyName) {
        this.mFriendlyName = mFriendlyName;
    }

    public String getFullFriendlyName() {
        return mFullFriendlyName;
    }

    public void setFullFriendlyName(String mFullFriendlyName) {
        this.mFullFriendlyName = mFullFriendlyName;
    }

    public int getPolicyVehicleUnitId() {
        return mPolicyVehicleUnitId;
    }

    public void setPolicyVehicleUnitId(int mPolicyVehicleUnitId) {
        this.mPolicyVehicleUnitId = mPolicyVehicleUnitId;
    }

    public String getMZoneVehicleId() {
        return mMZoneVehicleId;
    }

    public void setMZoneVehicleId(String mMZoneVehicleId) {
        this.mMZoneVehicleId = mMZoneVehicleId;
    }

    public boolean getHasServicePlan() {
        return mHasServicePlan;
    }

    public void setHasServicePlan(boolean mHasServicePlan) {
        this.mHasServicePlan = mHasServicePlan;
    }

    public int getPolicyId() {
        return mPolicyId;
    }

    public void setPolicyId(int mPolicyId) {
        this.mPolicyId = mPolicyId;
    }

    public String getPolicyNumber() {
        return mPolicyNumber;
    }

    public void setPolicyNumber(String mPolicyNumber) {
        this.mPolicyNumber = mPolicyNumber;
    }

    /**
     * Builds a new DateTime from the text on each call using Joda's ISO parsing, so the setter's
     * value is seen immediately without any cache.
     */
    public DateTime getPolicyStartDate(){
        return mPolicyStartDate != null ? new DateTime(mPolicyStartDate) : null;
    }

    /**
     * Accepts text, not a DateTime, so a bad value is only caught when the getter next parses it.
     */
    public void setPolicyStartDate(String mPolicyStartDate) {
        this.mPolicyStartDate = mPolicyStartDate;
    }

    public DateTime getPolicyTerminationDate(){
        return mPolicyTerminationDate != null ? new DateTime(mPolicyTerminationDate) : null;
    }

    public void setPolicyTerminationDate(String mPolicyTerminationDate) {
        this.mPolicyTerminationDate = mPolicyTerminationDate;
    }

    /**
     * Separate from the policy termination date; each getter reads only the string from its own
     * key.
     */
    public DateTime getTerminationDate(){
        return mTerminationDate != null ? new DateTime(mTerminationDate) : null;
    }

    public void setTerminationDate(String mTerminationDate) {
        this.mTerminationDate = mTerminationDate;
    }

    public String getUnitId() {
        return mUnitId;
    }

    public void setUnitId(String mUnitId) {
        this.mUnitId = mUnitId;
    }

    public String getUnitSerialNumber() {
        return mUnitSerialNumber;
    }

    public void setUnitSerialNumber(String mUnitSerialNumber) {
        this.mUnitSerialNumber = mUnitSerialNumber;
    }

    public String getUnitType() {
        return mUnitType;
    }

    public void setUnitType(String mUnitType) {
        this.mUnitType = mUnitType;
    }

    public DateTime getUnitAssignmentDate(){
        return mUnitAssignmentDate != null ? new DateTime(mUnitAssignmentDate) : null;
    }

    public void setUnitAssignmentDate(String mUnitAssignmentDate) {
        this.mUnitAssignmentDate = mUnitAssignmentDate;
    }

    public DateTime getUnitActivationDate(){
        return mUnitActivationDate != null ? new DateTime(mUnitActivationDate) : null;
    }

    public void setUnitActivationDate(String mUnitActivationDate) {
        this.mUnitActivationDate = mUnitActivationDate;
    }

    public String getRequestedDeviceType(){
        return mRequestedDeviceType;
    }

    public void setRequestedDeviceType(String requestedDeviceType){
        mRequestedDeviceType = requestedDeviceType;
    }

    /**
     * Reads the IsExpired flag as delivered; nothing here compares the stored dates to decide it.
     */
    public boolean getExpired(){
        return mIsExpired;
    }

    public void setExpired(boolean isExpired){
        mIsExpired = isExpired;
    }

    public PolicyCustomer getPolicyCustomer() {
        return mPolicyCustomer;
    }

    public void setPolicyCustomer(PolicyCustomer mPolicyCustomer) {
        this.mPolicyCustomer = mPolicyCustomer;
    }

    public Vehicle getVehicle() {
        return mVehicle;
    }

    public void setVehicle(Vehicle mVehicle) {
        this.mVehicle = mVehicle;
    }

    /**
     * Compares the unit type with "Soft" and "Virtual" exactly and case-sensitively, so "Soft"
     * gives true while "soft" gives false. Calling equals on the literals means a null unit type
     * returns false instead of throwing.
     */
    public boolean isSmartDriveVehicle(){
        return "Soft".equals(mUnitType) || "Virtual".equals(mUnitType);
    }

    /**
     * True only when the stored value equals exactly 7. Any other value, larger ones included,
     * returns false, as does the default 0 when the key is missing.
     */
    public boolean userHasAllPermissionsGranted() {
        return (7 == mPermissions);
    }

    /**
     * With no matching setter, this value can only come from the TrackingNumber key in the JSON.
     */
    public String getTrackingNumber() {
        return mTrackingNumber;
    }
}
