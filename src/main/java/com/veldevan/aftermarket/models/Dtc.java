/*
 * Models one diagnostic trouble code read from JSON, splitting a combined description string into
 * a code and its text. The JSON constructor fills Id, ErrorCode, Description and LocalTimestamp.
 * getLocalDatetime parses the timestamp through DateHelper, and getCategory classifies the code by
 * its first letter.
 */
package com.veldevan.aftermarket.models;

import com.veldevan.aftermarket.utils.DateHelper;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a Diagnostic Trouble Code
 *
 */
public class Dtc implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum DtcCategory {
        BODY,
        POWERTRAIN,
        NETWORK,
        CHASSIS
    }

    /**
     * Unique ID of the DTC
     */
    public long Id;

    /**
     * DTC error code
     */
    public String ErrorCode;

    /**
     * Local date when the fault was seen
     */
    public String LocalTimestamp;

    /**
     * DTC description
     */
    public String Description;

    /**
     * DTC is active
     */
    public boolean Active = true;

    public Dtc() {
    }

    public Dtc(JSONObject json) {
        try {
            this.Id = json.getLong("Id");
            String description = json.getString("Description");
            // Expects a description such as "P0301: Cylinder 1 misfire". Characters 0–4 become
            // ErrorCode "P0301", and everything from index 7 becomes "Cylinder 1 misfire",
            // skipping the two separator characters. A string shorter than seven characters throws
            // StringIndexOutOfBoundsException, which the JSONException handler below does not
            // catch.
            this.ErrorCode = description.substring(0, 5);
            this.Description = description.substring(7);
            this.LocalTimestamp = json.getString("DateCreated");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public DateTime getLocalDatetime() {
        DateTime d = DateHelper.getLocalTime(this.LocalTimestamp);
        if (d == null) {
            return null;
        }
        // Re-expresses the same instant in the device's default time zone; a timestamp that
        // DateHelper cannot turn into a DateTime yields null.
        return d.withZone(DateTimeZone.getDefault());
    }

    public DtcCategory getCategory() {
        if (this.ErrorCode == null || this.ErrorCode.length() == 0) {
            return null;
        }
        char ch = this.ErrorCode.charAt(0);
        // Matching is case-sensitive, so a lowercase or other leading letter yields null, just as
        // a null or empty code does.
        switch (ch) {
        case 'U':
            return DtcCategory.NETWORK;
        case 'P':
            return DtcCategory.POWERTRAIN;
        case 'C':
            return DtcCategory.CHASSIS;
        case 'B':
            return DtcCategory.BODY;
        }
        return null;
    }
}
