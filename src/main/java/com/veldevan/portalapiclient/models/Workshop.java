/*
 * Holds a workshop read from the portal's JSON, with the keys given by the SerializedName
 * annotations, and lets it pass between Android components as a Parcelable. writeToParcel and the
 * private Parcel constructor must handle the five fields in the same order: id, name, address,
 * fullAddress, phone. CREATOR is what Android calls to rebuild a Workshop from a Parcel.
 */
package com.veldevan.portalapiclient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The workshop a service job is booked with.
 */
public class Workshop implements Parcelable {
    @SerializedName("Id") private int id;
    @SerializedName("Name") private String name;
    @SerializedName("Address") private String address;
    @SerializedName("FullAddress") private String fullAddress;
    @SerializedName("Phone") private String phone;

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same position in
     * both, or every later field is read from the wrong slot.
     */
    private Workshop(Parcel in) {
        id = in.readInt();
        name = in.readString();
        address = in.readString();
        fullAddress = in.readString();
        phone = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(fullAddress);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<Workshop> CREATOR = new Creator<Workshop>() {
        @Override
        public Workshop createFromParcel(Parcel in) {
            return new Workshop(in);
        }

        @Override
        public Workshop[] newArray(int size) {
            return new Workshop[size];
        }
    };
}
