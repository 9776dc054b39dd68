package com.veldevan.aftermarket.models;

import java.util.List;

/** The OData {"value":[...]} list wrapper. */
public class ODataList<T> {
    public List<T> value;
}
