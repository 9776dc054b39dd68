/*
 * Carries a workshop's id, description and address, which Gson reads from the service's JSON. It
 * can also be written to a Parcel, for example to travel in an Intent or a Bundle.
 */
package com.veldevan.diagnostics.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A workshop (its remote-reading device) that can run remote diagnostics.
 */
public class RDWorkshop implements Parcelable {
    @SerializedName("Id")
    private String id;
    @SerializedName("Description")
    private String description;
    @SerializedName("Address")
    private String address;

    /**
     * A no-argument constructor for Gson and for callers that fill the fields through the setters.
     */
    public RDWorkshop() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: id, description, address.
     * Changing one order without the other swaps the fields.
     */
    protected RDWorkshop(Parcel in) {
        id = in.readString();
        description = in.readString();
        address = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(description);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors.
        return 0;
    }

    /**
     * Lets the platform rebuild a workshop, or an array of several, from a Parcel.
     */
    public static final Creator<RDWorkshop> CREATOR = new Creator<RDWorkshop>() {
        @Override
        public RDWorkshop createFromParcel(Parcel in) {
            return new RDWorkshop(in);
        }

        @Override
        public RDWorkshop[] newArray(int size) {
            return new RDWorkshop[size];
        }
    };
}
