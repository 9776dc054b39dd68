package com.veldevan.portalapiclient.models;

/**
 * The interval query value of a score list.
 */
public enum ScoreInterval {
    Daily, Weekly, Monthly
}
