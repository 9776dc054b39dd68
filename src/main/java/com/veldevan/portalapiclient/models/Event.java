/*
 * Carries one event record that Gson decodes from JSON through the SerializedName keys and that
 * Android components pass around as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the private Parcel constructor reads them back in that same order, so the two must
 * change together. Two switches on the event type code turn a record into a label and an icon
 * resource. Both switches list the same codes and must be edited together to stay in step.
 */
package com.veldevan.portalapiclient.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.veldevan.portalapiclient.R;

import java.io.Serializable;

import org.joda.time.DateTime;

public class Event implements Parcelable, Serializable {

    @SerializedName("Id")
    private long id;
    @SerializedName("UnitId")
    private String unitId;
    @SerializedName("EventTypeId")
    private int eventTypeId;
    @SerializedName("EventTypeDescription")
    private String eventTypeDescription;
    @SerializedName("LocalTimestamp")
    private DateTime localTimestamp;
    @SerializedName("Position")
    private double[] position;
    @SerializedName("Speed")
    private int speed;
    @SerializedName("UnitOfDistanceCode")
    private String unitOfDistanceCode;

    /**
     * Gson creates the instance through this no-argument constructor and then sets fields by
     * reflection, so fields with no matching JSON key keep their Java defaults.
     */
    Event() {
    }

    private Event(Parcel in) {
        this.id = in.readLong();
        this.unitId = in.readString();
        this.eventTypeId = in.readInt();
        this.eventTypeDescription = in.readString();
        // The timestamp travels as epoch milliseconds. The instant survives, but the rebuilt
        // DateTime takes the receiving device's default time zone, not the sender's.
        this.localTimestamp = new DateTime(in.readLong());
        // Only two slots are allocated, and readDoubleArray needs an array of the written length,
        // so a position of any other length does not read back.
        this.position = new double[2];
        in.readDoubleArray(this.position);
        this.speed = in.readInt();
        this.unitOfDistanceCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.id);
        out.writeString(this.unitId);
        out.writeInt(this.eventTypeId);
        out.writeString(this.eventTypeDescription);
        // getMillis is called on the timestamp, so it must be set before the event is parceled.
        out.writeLong(this.localTimestamp.getMillis());
        out.writeDoubleArray(this.position);
        out.writeInt(this.speed);
        out.writeString(this.unitOfDistanceCode);
    }

    /**
     * Android looks up this public static field by name to rebuild events from a Parcel. newArray
     * supplies typed arrays for parceled collections.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    //Getters
    public long getId(){
        return id;
    }
    public String getUnitId(){
        return unitId;
    }
    public int getEventTypeId(){
        return eventTypeId;
    }
    public String getEventTypeDescription(){
        return eventTypeDescription;
    }
    public DateTime getLocalTimestamp(){
        return localTimestamp;
    }
    /**
     * Returns the same object as getLocalTimestamp.
     */
    public DateTime getLocalDateTime(){
        return localTimestamp;
    }
    public double[] getPosition(){
        return position;
    }
    public int getSpeed(){
        return speed;
    }
    public String getUnitOfDistanceCode(){
        return unitOfDistanceCode;
    }

    /** The speed with its unit per hour, e.g. "92 km/h"; empty when the event has no speed. */
    public String formattedMaxSpeed() {
        // A negative speed is treated like zero and also yields an empty string.
        return speed <= 0 ? "" : speed + " " + unitOfDistanceCode + "/h";
    }

    /**
     * Resolves the type code to a localized label through the given Context. Both 58 and 235 give
     * the accident label. Any code not listed returns null, so callers must handle a missing
     * label.
     */
    public String getEventDescription(Context context) {
        switch (eventTypeId) {
            case 58:
                return context.getString(R.string.pref_notifications_accident);
            case 150:
            case 50:
                return context.getString(R.string.pref_notifications_speeding);
            case 52:
            case 143:
                return context.getString(R.string.pref_notifications_idle);
            case 153:
            case 54:
                return context.getString(R.string.pref_notifications_acceleration);
            case 55:
            case 155:
                return context.getString(R.string.pref_notifications_braking);
            case 56:
                return context.getString(R.string.pref_notifications_cornering);
            case 117:
                return context.getString(R.string.pref_notifications_towing);
            case 235:
                return context.getString(R.string.pref_notifications_accident);
            default: return null;
        }
    }

    /**
     * Returns a string resource id, not the text, for the same codes as getEventDescription.
     * Unlisted codes fall back to the whitespace resource instead of null.
     */
    public int getNotificationFontIconId() {
        switch (eventTypeId){
            case 58:
                return R.string.icon_notification_accident;
            case 150:
            case 50:
                return R.string.icon_notification_speeding;
            case 52:
            case 143:
                return R.string.icon_notification_idle;
            case 153:
            case 54:
                return R.string.icon_notification_acceleration;
            case 155:
            case 55:
                return R.string.icon_notification_brakes;
            case 56:
                return R.string.icon_notification_cornering;
            case 117:
                return R.string.icon_notification_towing;
            case 235:
                return R.string.icon_notification_accident;
            default: return R.string.icon_whitespace;
        }
    }
}
