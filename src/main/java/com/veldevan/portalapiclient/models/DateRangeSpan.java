package com.veldevan.portalapiclient.models;

/**
 * The span query value; Custom takes explicit start and end dates.
 */
public enum DateRangeSpan {
    Day, Week, Month, Quarter, HalfYear, Year, LastDays, Custom
}
