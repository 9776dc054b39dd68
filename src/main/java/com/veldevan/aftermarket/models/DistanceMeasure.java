/*
 * Holds a chosen distance unit as a name string, kilometres or miles, and turns it into display
 * text and a scale factor. The name comes either straight from a caller's string or from one of
 * the two integer type constants. The getters compare it case-insensitively against the two fixed
 * names. The text getters read localized strings through the application instance's resources,
 * while getFactor returns a plain number.
 */
package com.veldevan.aftermarket.models;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.MyApplication;

/**
 * Represents different measures for driving distance and speed representation
 *
 */
public class DistanceMeasure {
    public static final int TYPE_KILOMETRES = 1;
    public static final int TYPE_MILES = 2;

    private static final String KILOMETRES = "Kilometres";
    private static final String MILES = "Miles";

    /**
     * Number of international miles per kilometre, so scaling 100 kilometres by it gives about
     * 62.14.
     */
    private static final double INTERNATIONAL_MILE_FACTOR = 0.621371192;

    private static final double KILOMETRE_FACTOR = 1;


    private String name;

    public DistanceMeasure(String name) {
        this.name = name;
    }

    /**
     * Any type other than the two constants leaves name null, which the getters treat as an empty
     * text and a factor of 1.
     */
    public DistanceMeasure(int type) {
        switch (type) {
        case TYPE_KILOMETRES:
            name = KILOMETRES;
            break;
        case TYPE_MILES:
            name = MILES;
            break;
        }
    }

    /**
     * This overloads Object.equals rather than overriding it, since it takes a String, and the
     * comparison is case-sensitive, unlike the getters.
     */
    public boolean equals(String name) {
        return this.name.equals(name);
    }

    public String getAbbreviation() {
        if (name == null) {
            return "";
        } else if (name.equalsIgnoreCase(KILOMETRES)) {
            return MyApplication.getInstance().getResources().getString(R.string.distance_km_abbr);
        } else if (name.equalsIgnoreCase(MILES)) {
            return MyApplication.getInstance().getResources().getString(R.string.distance_miles_abbr);
        }
        // A non-null name matching neither unit, such as "Feet", yields null here, whereas a null
        // name yields an empty string; the same split holds for the other text getters.
        return null;
    }

    public String getDescription() {
        if (name == null) {
            return "";
        } else if (name.equalsIgnoreCase(KILOMETRES)) {
            return MyApplication.getInstance().getResources().getString(R.string.distance_km);
        } else if (name.equalsIgnoreCase(MILES)) {
            return MyApplication.getInstance().getResources().getString(R.string.distance_miles);
        }
        return null;
    }

    public String getSpeedAbbreviation() {
        if (name == null) {
            return "";
        } else if (name.equalsIgnoreCase(KILOMETRES)) {
            return MyApplication.getInstance().getResources().getString(R.string.speed_km_h_abbr);
        } else if (name.equalsIgnoreCase(MILES)) {
            return MyApplication.getInstance().getResources().getString(R.string.speed_mph_abbr);
        }
        return null;
    }

    public double getFactor() {
        if (name == null) {
            return KILOMETRE_FACTOR;
        } else if (name.equalsIgnoreCase(KILOMETRES)) {
            return KILOMETRE_FACTOR;
        } else if (name.equalsIgnoreCase(MILES)) {
            return INTERNATIONAL_MILE_FACTOR;
        }
        // Unknown names fall back to the kilometre factor of 1, so values scaled by it pass
        // through unchanged.
        return KILOMETRE_FACTOR;
    }

}
