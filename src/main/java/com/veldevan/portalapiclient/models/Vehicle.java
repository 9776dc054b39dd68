/*
 * Vehicle record that Gson fills from JSON using the SerializedName keys, and that Android passes
 * between components as a Parcelable. The private Parcel constructor and writeToParcel must handle
 * the same fields in the same order, because a Parcel holds no field names. Nearly every field has
 * only a getter, so the values are fixed once they are deserialized or unparceled. The odometer is
 * the one exception.
 */
package com.veldevan.portalapiclient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Vehicle implements Parcelable {

    /**
     * The JSON keys must match exactly, including capitalisation, such as "Id" and "VIN". If a key
     * is missing, Gson leaves the field at its default: 0 for an int and null for a String.
     */
    @SerializedName("Id")
    private int mId;

    @SerializedName("VIN")
    private String mVin;

    @SerializedName("HSN")
    private String mHsn;

    @SerializedName("TSN")
    private String mTsn;

    @SerializedName("MakeModelCode")
    private String mMakeModelCode;

    @SerializedName("LicensePlate")
    private String mLicensePlate;

    @SerializedName("Color")
    private String mColor;

    @SerializedName("Make")
    private String mMake;

    @SerializedName("Model")
    private String mModel;

    @SerializedName("Trim")
    private String mTrim;

    /**
     * A year missing from the JSON reads as 0, not as an absent value, so callers cannot tell it
     * apart from a real 0.
     */
    @SerializedName("YearOfInitialRegistration")
    private int mYearOfInitialRegistration;

    @SerializedName("MotorType")
    private String mMotorType;

    @SerializedName("ServicePlan")
    private String mServicePlan;

    @SerializedName("ServicePlanId")
    private String mServicePlanId;

    @SerializedName("ModelId")
    private String mModelId;

    @SerializedName("MakeId")
    private String mMakeId;

    @SerializedName("TrimId")
    private String mTrimId;

    @SerializedName("FriendlyName")
    private String mFriendlyName;

    @SerializedName("Description")
    private String mDescription;

    /**
     * The reading is kept as text rather than a number, and no parsing or unit conversion happens
     * in this class.
     */
    @SerializedName("Odometer")
    private String mOdometer;

    /**
     * This numeric unit code arrives next to its display text, and nothing here checks that the
     * two agree.
     */
    @SerializedName("OdometerUnit")
    private int mOdometerUnit;

    @SerializedName("OdometerUnitText")
    private String mOdometerUnitText;

    //-------------------------------------------------------------------------------------------------------------
    // Getters

    public int getId() {
        return mId;
    }

    public String getVin() {
        return mVin;
    }

    public String getHsn() {
        return mHsn;
    }

    public String getTsn() {
        return mTsn;
    }

    public String getMakeModelCode() {
        return mMakeModelCode;
    }

    public String getLicensePlate() {
        return mLicensePlate;
    }

    public String getColor() {
        return mColor;
    }

    public String getMake() {
        return mMake;
    }

    public String getModel() {
        return mModel;
    }

    public String getTrim() {
        return mTrim;
    }

    public int getYearOfInitialRegistration() {
        return mYearOfInitialRegistration;
    }

    public String getMotorType() {
        return mMotorType;
    }

    public String getServicePlan() {
        return mServicePlan;
    }

    public String getServicePlanId() {
        return mServicePlanId;
    }

    public String getModelId() {
        return mModelId;
    }

    public String getMakeId() {
        return mMakeId;
    }

    public String getTrimId() {
        return mTrimId;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getOdometer() {
        return mOdometer;
    }

    public int getOdometerUnit() {
        return mOdometerUnit;
    }

    public String getOdometerUnitText() {
        return mOdometerUnitText;
    }

    /**
     * This is the only mutator, so a refreshed reading can replace the stored one. The new value
     * travels in the next writeToParcel call.
     */
    public void setOdometer(String freshOdometer) {
        mOdometer = freshOdometer;
    }
    //-------------------------------------------------------------------------------------------------------------
    // Parcelable implementation

    private Vehicle(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them: ints with readInt and
        // strings with readString. Adding or reordering a field in only one of the two methods
        // shifts every later value.
        mId = in.readInt();
        mVin = in.readString();
        mHsn = in.readString();
        mTsn = in.readString();
        mMakeModelCode = in.readString();
        mLicensePlate = in.readString();
        mColor = in.readString();
        mMake = in.readString();
        mModel = in.readString();
        mTrim = in.readString();
        mYearOfInitialRegistration = in.readInt();
        mMotorType = in.readString();
        mServicePlan = in.readString();
        mServicePlanId = in.readString();
        mModelId = in.readString();
        mMakeId = in.readString();
        mTrimId = in.readString();
        mFriendlyName = in.readString();
        mDescription = in.readString();
        mOdometer = in.readString();
        mOdometerUnit = in.readInt();
        mOdometerUnitText = in.readString();
    }

    /**
     * The flag argument is ignored. writeString also stores null, and readString gives it back, so
     * null JSON fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeInt(mId);
        out.writeString(mVin);
        out.writeString(mHsn);
        out.writeString(mTsn);
        out.writeString(mMakeModelCode);
        out.writeString(mLicensePlate);
        out.writeString(mColor);
        out.writeString(mMake);
        out.writeString(mModel);
        out.writeString(mTrim);
        out.writeInt(mYearOfInitialRegistration);
        out.writeString(mMotorType);
        out.writeString(mServicePlan);
        out.writeString(mServicePlanId);
        out.writeString(mModelId);
        out.writeString(mMakeId);
        out.writeString(mTrimId);
        out.writeString(mFriendlyName);
        out.writeString(mDescription);
        out.writeString(mOdometer);
        out.writeInt(mOdometerUnit);
        out.writeString(mOdometerUnitText);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this creator by the exact name CREATOR on a public static final field when it
     * unparcels a Vehicle.
     */
    public static final Parcelable.Creator<Vehicle> CREATOR =
            new Parcelable.Creator<Vehicle>() {
                @Override
                public Vehicle createFromParcel(Parcel in) {
                    return new Vehicle(in);
                }

                @Override
                public Vehicle[] newArray(int size) {
                    // Returns an array of the requested size with every slot null.
                    return new Vehicle[size];
                }
            };

}
