/*
 * Exposes the Items array as a List.
 */
package com.veldevan.portalapiclient.models;

import java.util.Arrays;
import java.util.List;

/**
 * The portal's {"Items": [...]} list envelope.
 */
public class ResultList<T> {
    public T[] Items;

    public List<T> getItemsList() {
        // The list is fixed-size and backed by Items; a null array gives null.
        return Items == null ? null : Arrays.asList(Items);
    }
}
