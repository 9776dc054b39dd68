package com.veldevan.portalapiclient.models.poi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A GeoJSON geometry of type "Polygon": rings of [longitude, latitude] points.
 */
public class PolygonGeometry {
    @SerializedName("type") public String type;
    @SerializedName("coordinates") public List<List<List<Double>>> coordinates;
}
