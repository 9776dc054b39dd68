package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Scores per interval, in the {"Items": [...]} envelope.
 */
public class ScoreList<T> {
    @SerializedName("Items") private List<T> itemsList;

    public List<T> getItemsList() {
        return itemsList;
    }
}
