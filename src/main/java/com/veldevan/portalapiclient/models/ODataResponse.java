package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The OData {"value": [...]} list envelope.
 */
public class ODataResponse<T> {
    @SerializedName("value") public List<T> dataList;
}
