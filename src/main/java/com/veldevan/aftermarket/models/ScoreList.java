package com.veldevan.aftermarket.models;

/** The {"Items":[...]} list of scores. */
public class ScoreList<T extends ScoreListItem> {
    public T[] Items;
}
