/*
 * Gson fills the fields from the portal's JSON keys, and Parcelable lets a Badge pass between
 * Android components. writeToParcel and the private Parcel constructor handle the same fields in
 * the same order, and dateCreatedUtc travels as a Serializable.
 */
package com.veldevan.portalapiclient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * A badge the user earned. status "Active" means it is in force.
 */
public class Badge implements Parcelable {
    @SerializedName("BadgeName") public String badgeName;
    @SerializedName("BadgeImageUrl") public String badgeImageUrl;
    @SerializedName("DescriptionFull") public String descriptionFull;
    @SerializedName("CurrencyAmountAwarded") public int currencyAmountAwarded;
    @SerializedName("ExperiencePointAmountAwarded") public int experiencePointAmountAwarded;
    @SerializedName("Status") public String status;
    @SerializedName("DateCreatedUtc") public DateTime dateCreatedUtc;

    /**
     * Lets code build an empty Badge directly, since the Parcel constructor is private.
     */
    public Badge() {
    }

    /**
     * Reads in writeToParcel's order; reordering only one side would, for example, put the image
     * URL into badgeName.
     */
    private Badge(Parcel in) {
        badgeName = in.readString();
        badgeImageUrl = in.readString();
        descriptionFull = in.readString();
        currencyAmountAwarded = in.readInt();
        experiencePointAmountAwarded = in.readInt();
        status = in.readString();
        // Joda's DateTime is Serializable; a date written as null reads back as null.
        dateCreatedUtc = (DateTime) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(badgeName);
        dest.writeString(badgeImageUrl);
        dest.writeString(descriptionFull);
        dest.writeInt(currencyAmountAwarded);
        dest.writeInt(experiencePointAmountAwarded);
        dest.writeString(status);
        dest.writeSerializable(dateCreatedUtc);
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        @Override
        public Badge createFromParcel(Parcel in) {
            return new Badge(in);
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };
}
