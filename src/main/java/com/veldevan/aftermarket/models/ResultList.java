package com.veldevan.aftermarket.models;

/** The {"Items":[...]} list wrapper. */
public class ResultList<T> {
    public T[] Items;
}
