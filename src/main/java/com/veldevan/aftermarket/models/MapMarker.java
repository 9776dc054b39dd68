/*
 * Pairs a title and summary with one of three marker colors, and maps that color to a drawable
 * resource for the map.
 */
package com.veldevan.aftermarket.models;

import com.veldevan.aftermarket.R;

/**
 * Presents a marker on a map
 *
 */
public class MapMarker {
    public enum MapMarkerType {
        GREEN,
        BLUE,
        RED
    }

    public String Title;
    public String Summary;
    public MapMarkerType Type;

    public MapMarker(String title, String summary, MapMarkerType type) {
        this.Title = title;
        this.Summary = summary;
        this.Type = type;
    }

    public int getIcon() {
        // Type must be set, because switching on a null enum throws NullPointerException.
        switch (Type) {
        case GREEN:
            return R.drawable.marker_green;
        case BLUE:
            return R.drawable.marker_blue;
        case RED:
            return R.drawable.marker_red;
        }
        return 0;
    }
}
