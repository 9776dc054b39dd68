/*
 * Holds one event along a trip: an optional position, a time string and a numeric exception code.
 * getType turns the code into an EventExceptionType. Trip reads the position to build the map
 * route. The parcel uses a flag byte, so a missing position stays missing.
 */
package com.veldevan.portalapiclient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TripEvent implements Parcelable, Serializable {

    @SerializedName("P")
    private Double[] position = null;
    
    @SerializedName("T")
    private String time;

    /**
     * A raw code that getType maps to an event category.
     */
    @SerializedName("E")
    private int exception;

    /**
     * A missing position and null coordinates stay null after unparceling, so Trip's null
     * checks still apply.
     */
    private TripEvent(Parcel in) {
        if (in.readByte() != 0) {
            position = new Double[2];
            position[0] = (Double) in.readValue(Double.class.getClassLoader());
            position[1] = (Double) in.readValue(Double.class.getClassLoader());
        }
        time = in.readString();
        exception = in.readInt();
    }

    /**
     * Several codes share a category, such as 55 and 155, which both mean BRAKING. Any code not
     * listed, including 0, returns null.
     */
    public EventExceptionType getType() {
        switch (exception) {
            case 117:
                return EventExceptionType.TOWING;
            case 54:
            case 153:
                return EventExceptionType.ACCELERATION;
            case 55:
            case 155:
                return EventExceptionType.BRAKING;
            case 143:
            case 52:
                return EventExceptionType.IDLE;
            case 56:
                return EventExceptionType.CORNERING;
            case 150:
            case 50:
                return EventExceptionType.SPEEDING;
            case 58:
            case 235:
                return EventExceptionType.ACCIDENT;
        }
        return null;
    }

    public Double[] getPosition() {
        return position;
    }
    
    public String getTime() { return time; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written first, followed by two values only when a position exists. The
        // constructor reads the flag to know whether to read them.
        dest.writeByte((byte) (this.position != null ? 1 : 0));
        if (this.position != null) {
            dest.writeValue(this.position[0]);
            dest.writeValue(this.position[1]);
        }
        dest.writeString(this.time);
        dest.writeInt(this.exception);
    }

    public static final Creator<TripEvent> CREATOR = new Creator<TripEvent>() {
        @Override
        public TripEvent createFromParcel(Parcel in) {
            return new TripEvent(in);
        }

        @Override
        public TripEvent[] newArray(int size) {
            return new TripEvent[size];
        }
    };
}
