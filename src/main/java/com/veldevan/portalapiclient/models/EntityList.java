package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The portal's {"Data": [...]} list envelope.
 */
public class EntityList<T> {
    @SerializedName("Data") public List<T> dataList;
}
