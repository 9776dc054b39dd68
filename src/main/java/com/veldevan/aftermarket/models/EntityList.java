package com.veldevan.aftermarket.models;

/** The {"Data":[...]} list wrapper. */
public class EntityList<T> {
    public T[] Data;
}
