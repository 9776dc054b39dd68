/*
 * Holds a unit's last reported location and battery state as public fields filled by Gson.
 * Timestamps are kept as strings and parsed with Joda-Time only when asked for. The parcel
 * constructor and writeToParcel use their own shared field order, which differs from the order the
 * fields are declared in.
 */
package com.veldevan.portalapiclient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.TimeZone;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

/**
 * All nine fields are parceled.
 */
public class UnitLocation implements Parcelable {
    @SerializedName("UnitId") public String unitId;
    @SerializedName("Id") public UUID id;
    @SerializedName("LocalTimestamp") public String localTimestamp;
    @SerializedName("LastReportedOn") public String lastReportedOn;
    @SerializedName("Location") public String location;
    /**
     * Parceled with writeDoubleArray and createDoubleArray, so a null array round-trips as null.
     */
    @SerializedName("Position") public double[] position;
    @SerializedName("Description") public String description;
    /**
     * A boxed Float so that a missing voltage can stay null.
     */
    @SerializedName("BatteryVoltage") public Float batteryVoltage;
    @SerializedName("BatteryLocalTimestamp") public String batteryLocalTimestamp;

    /**
     * Reads must follow writeToParcel's order, not the order the fields are declared in.
     */
    protected UnitLocation(Parcel in) {
        localTimestamp = in.readString();
        // The UUID travels through Java serialization.
        id = (UUID)in.readSerializable();
        description = in.readString();
        unitId = in.readString();
        position = in.createDoubleArray();
        location = in.readString();
        lastReportedOn = in.readString();
        // writeValue and readValue keep a null voltage null.
        batteryVoltage = (Float)in.readValue(Float.class.getClassLoader());
        batteryLocalTimestamp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localTimestamp);
        dest.writeSerializable(id);
        dest.writeString(description);
        dest.writeString(unitId);
        dest.writeDoubleArray(position);
        dest.writeString(location);
        dest.writeString(lastReportedOn);
        dest.writeValue(batteryVoltage);
        dest.writeString(batteryLocalTimestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UnitLocation> CREATOR = new Creator<UnitLocation>() {
        @Override
        public UnitLocation createFromParcel(Parcel in) {
            return new UnitLocation(in);
        }

        @Override
        public UnitLocation[] newArray(int size) {
            return new UnitLocation[size];
        }
    };

    /**
     * Returns "" when localTimestamp is null. Otherwise it parses the ISO string, moves it to the
     * device's default zone and formats it in the medium date-time style of the default locale. A
     * malformed string throws here, because this method does not catch exceptions.
     */
    public String formattedTimestamp()
    {
        String formatted = "";
        if (localTimestamp != null) {
            TimeZone tz = TimeZone.getDefault();
            DateTime dt = DateTime.parse(localTimestamp);
            dt = new DateTime(dt, DateTimeZone.forID(tz.getID()));
            formatted = dt.toString(DateTimeFormat.mediumDateTime());
        }

        return formatted;
    }

    /**
     * Any exception from parsing, such as one thrown for a malformed string, is printed, and the
     * method returns null.
     */
    public DateTime getLastReportDateTime() {

        try {
            return DateTime.parse(lastReportedOn);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Works the same way as getLastReportDateTime, but parses batteryLocalTimestamp.
     */
    public DateTime getBatteryDateTime() {

        try {
            return DateTime.parse(batteryLocalTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
