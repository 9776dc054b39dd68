package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The portal's {"Items": [...]} list envelope.
 */
public class ResultList<T> {
    @SerializedName("Items") private List<T> itemsList;

    public List<T> getItemsList() {
        return itemsList;
    }
}
