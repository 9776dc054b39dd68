package com.veldevan.portalapiclient.models.poi;

import com.google.gson.annotations.SerializedName;

/**
 * A place the user defined, as a GeoJSON polygon; the id is given by the server.
 */
public class UserPlace {
    @SerializedName("Id") public Long id;
    @SerializedName("Name") public String name;
    @SerializedName("Geometry") public PolygonGeometry geometry;
}
