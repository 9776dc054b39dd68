/*
 * Holds one service job that Gson fills from JSON through the SerializedName keys, and lets it
 * travel between Android components as a Parcelable. Apart from setActualDate, every member only
 * reads state. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them. Dates travel as epoch milliseconds with 0 standing for null, and enums travel as their
 * names. Vehicle, Workshop, Rating and each Item are written and rebuilt by their own parcel code.
 */
package com.veldevan.portalapiclient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceJob implements Parcelable {

    @SerializedName("Id")
    private int    id;

    @SerializedName("Name")
    private String name;

    @SerializedName("Type")
    private Type   type;

    @SerializedName("TypeText")
    private String typeText;

    @SerializedName("Status")
    private Status status;

    @SerializedName("StatusText")
    private String statusText;

    @SerializedName("DateCreated")
    private Date   dateCreated;

    @SerializedName("BookedDate")
    private Date   bookedDate;

    @SerializedName("ActualDate")
    private Date   actualDate;

    @SerializedName("ActualDateOffset")
    private Date   actualDateOffset;

    @SerializedName("ActualOdometer")
    private String actualOdometer;

    @SerializedName("OdometerUnit")
    private int    odometerUnit;

    @SerializedName("Price")
    private float  price;

    @SerializedName("Currency")
    private String currency;

    @SerializedName("Notes")
    private String notes;

    @SerializedName("Vehicle")
    private Vehicle  vehicle;

    @SerializedName("Workshop")
    private Workshop workshop;

    @SerializedName("Rating")
    private Rating   rating;

    /**
     * Starts as null, and stays null if no list is set from JSON. After unparceling it always
     * holds a list, which may be empty.
     */
    @SerializedName("Items")
    private List<Item> items = null;

    @SerializedName("PolicyVehicleUnitId")
    private int    policyVehicleUnitId;

    @SerializedName("MZoneScheduleId")
    private String mZoneScheduleId;

    @SerializedName("AttachmentExists")
    private boolean attachmentExists;

    /**
     * Unknown is also what getType returns when the field is null, so callers never see a null
     * Type.
     */
    public enum Type {
        Unknown,
        RegularMaintenance,
        Dtc,
        Custom
    }

    public enum Status {
        New,
        Booked,
        Postphoned,
        Finished,
        Canceled,
        Deleted
    }

    public Date getActualDateOffset() {
        return actualDateOffset;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Falls back to Unknown so that switch statements on the result never meet null.
     */
    public Type getType() {
        return type != null ? type : Type.Unknown;
    }

    public String getTypeText() {
        return typeText;
    }

    /**
     * Unlike getType, this passes a null status straight through.
     */
    public Status getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getBookedDate() {
        return bookedDate;
    }

    /**
     * writeToParcel stores this date as milliseconds, so a date set to the epoch itself comes back
     * as null after a parcel round trip.
     */
    public void setActualDate(Date date) {
        this.actualDate = date;
    }

    public Date getActualDate() {
        return actualDate;
    }

    public String getActualOdometer() {
        return actualOdometer;
    }

    public int getOdometerUnit() {
        return odometerUnit;
    }

    public float getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getNotes() {
        return notes;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public Workshop getWorkshop() {
        return workshop;
    }

    public List<Item> getItems() {
        return items;
    }

    public Rating getRating() {
        return rating;
    }

    public int getPolicyVehicleUnitId() {
        return policyVehicleUnitId;
    }

    public String getZoneScheduleId() {
        return mZoneScheduleId;
    }

    public boolean isAttachmentExists() {
        return attachmentExists;
    }

    /**
     * Each read must match the type and position of its write in writeToParcel. Moving one line
     * shifts every later field.
     */
    private ServiceJob(Parcel in) {
        long actualDateOffsetMs = in.readLong();
        // A stored 0 means null, so a real date at 1970-01-01T00:00:00Z also becomes null.
        actualDateOffset = actualDateOffsetMs == 0 ? null : new Date(actualDateOffsetMs);
        id = in.readInt();
        name = in.readString();
        String strType = in.readString();
        // valueOf needs an exact constant name, such as "Dtc". Any other string throws
        // IllegalArgumentException.
        type = strType != null ? Type.valueOf(strType) : null;
        typeText = in.readString();
        // The write side sends null for a missing status, so null is kept here as well.
        String strStatus = in.readString();
        status = strStatus != null ? Status.valueOf(strStatus) : null;
        statusText = in.readString();
        long dateCreatedMs = in.readLong();
        dateCreated = dateCreatedMs == 0 ? null : new Date(dateCreatedMs);
        long bookedDateMs = in.readLong();
        bookedDate = bookedDateMs == 0 ? null : new Date(bookedDateMs);
        long actualDateMs = in.readLong();
        actualDate = actualDateMs == 0 ? null : new Date(actualDateMs);
        actualOdometer = in.readString();
        odometerUnit = in.readInt();
        price = in.readFloat();
        currency = in.readString();
        notes = in.readString();
        // The nested type's class loader lets the parcel find that type's CREATOR.
        vehicle = in.readParcelable(Vehicle.class.getClassLoader());
        workshop = in.readParcelable(Workshop.class.getClassLoader());
        // A fresh list is filled in place, so items is non-null after unparceling even if it was
        // null when written.
        items = new ArrayList<>();
        in.readTypedList(items, Item.CREATOR);
        rating = in.readParcelable(Rating.class.getClassLoader());
        policyVehicleUnitId = in.readInt();
        mZoneScheduleId = in.readString();
        // Any non-zero byte counts as true, which matches the 1 or 0 written in writeToParcel.
        attachmentExists = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects, such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null dates are written as 0, which the constructor turns back into null.
        dest.writeLong(actualDateOffset == null ? 0 : actualDateOffset.getTime());
        dest.writeInt(id);
        dest.writeString(name);
        // The enum's name is written so that Type.valueOf in the constructor can rebuild it.
        dest.writeString(type != null ? type.name() : null);
        dest.writeString(typeText);
        dest.writeString(status != null ? status.name() : null);
        dest.writeString(statusText);
        dest.writeLong(dateCreated == null ? 0 : dateCreated.getTime());
        dest.writeLong(bookedDate == null ? 0 : bookedDate.getTime());
        dest.writeLong(actualDate == null ? 0 : actualDate.getTime());
        dest.writeString(actualOdometer);
        dest.writeInt(odometerUnit);
        dest.writeFloat(price);
        dest.writeString(currency);
        dest.writeString(notes);
        dest.writeParcelable(vehicle, flags);
        dest.writeParcelable(workshop, flags);
        // Each Item writes itself, and the constructor reads the list back with Item.CREATOR.
        dest.writeTypedList(items);
        dest.writeParcelable(rating, flags);
        dest.writeInt(policyVehicleUnitId);
        dest.writeString(mZoneScheduleId);
        dest.writeByte((byte) (attachmentExists ? 1 : 0));
    }

    /**
     * Android finds this public static field by reflection to rebuild ServiceJob objects and
     * arrays from a parcel.
     */
    public static final Creator<ServiceJob> CREATOR = new Creator<ServiceJob>() {
        @Override
        public ServiceJob createFromParcel(Parcel in) {
            return new ServiceJob(in);
        }

        @Override
        public ServiceJob[] newArray(int size) {
            return new ServiceJob[size];
        }
    };
}
