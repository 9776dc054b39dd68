/*
 * Carries one float score from the "Rating" key and passes it between Android components as a
 * Parcelable.
 */
package com.veldevan.portalapiclient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The user's overall rating of a finished service job.
 */
public class Rating implements Parcelable {
    /**
     * 0 when the reply lacks the key.
     */
    @SerializedName("Rating") private float rating;

    /**
     * Reads exactly the one float that writeToParcel writes, so both sides stay in step.
     */
    private Rating(Parcel in) {
        rating = in.readFloat();
    }

    public float getRating() {
        return rating;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(rating);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors.
        return 0;
    }

    public static final Creator<Rating> CREATOR = new Creator<Rating>() {
        @Override
        public Rating createFromParcel(Parcel in) {
            return new Rating(in);
        }

        @Override
        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };
}
