/*
 * A Parcelable with one field: Gson fills name from "Name", and a parcel round trip writes and
 * reads that single string.
 */
package com.veldevan.portalapiclient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A task of a service job.
 */
public class Item implements Parcelable {
    @SerializedName("Name") private String name;

    /**
     * Only CREATOR calls this, so within this code a parcel is the only source of a new Item.
     */
    private Item(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
