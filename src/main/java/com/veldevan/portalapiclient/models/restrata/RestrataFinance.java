/*
 * Finance of a leased vehicle as read from JSON. Summary holds the totals and the next payment,
 * and Items lists the payments made. Only Item is Parcelable, so the payment list can be passed to
 * another screen without the summary. Any field the reply omits stays null, so the boxed Double
 * and DateTime values may be null.
 */
package com.veldevan.portalapiclient.models.restrata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Finance of a leased vehicle: the totals and the payments made.
 */
public class RestrataFinance {
    @SerializedName("Summary") private Summary summary;
    /**
     * Declared as ArrayList, which is the type Bundle.putParcelableArrayList and
     * Intent.putParcelableArrayListExtra accept.
     */
    @SerializedName("Items") private ArrayList<Item> items;

    public Summary getSummary() {
        return summary;
    }

    /**
     * Returns the stored list itself, so a change the caller makes also changes this object. It is
     * null when the reply has no Items.
     */
    public ArrayList<Item> getItems() {
        return items;
    }

    public static class Summary {
        @SerializedName("FullAmount") public Double fullAmount;
        @SerializedName("PaidAmount") public Double paidAmount;
        @SerializedName("Balance") public Double balance;
        @SerializedName("NextPaymentAmount") private Double nextPaymentAmount;
        @SerializedName("NextPaymentDateTime") private DateTime nextPaymentDateTime;

        public Double getNextPaymentAmount() {
            return nextPaymentAmount;
        }

        public DateTime getNextPaymentDateTime() {
            return nextPaymentDateTime;
        }
    }

    /** One payment; parcelable so the payment history screen gets the list as an extra. */
    public static class Item implements Parcelable {
        @SerializedName("AgreementNo") public String agreementNo;
        @SerializedName("PaymentDateTime") public DateTime paymentDateTime;
        @SerializedName("PaymentAmount") public Double paymentAmount;

        /**
         * Reads in the order writeToParcel writes: agreementNo first, then the date and the amount
         * as Serializable values. Each cast must match the type written at that position.
         */
        private Item(Parcel in) {
            agreementNo = in.readString();
            paymentDateTime = (DateTime) in.readSerializable();
            paymentAmount = (Double) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(agreementNo);
            // Parcel has no method of its own for a Joda DateTime or a nullable Double, so both go
            // through Java serialization. A null written this way reads back as null, so a payment
            // without a date or amount survives the round trip.
            dest.writeSerializable(paymentDateTime);
            dest.writeSerializable(paymentAmount);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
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
}
