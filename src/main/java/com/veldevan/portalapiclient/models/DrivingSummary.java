package com.veldevan.portalapiclient.models;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * A driving summary of a period or a trip. The public fields carry the JSON names; the app's
 * aftermarket.models.DrivingSummary extends it with its score helpers.
 */
public class DrivingSummary implements Serializable {
    public int NumberOfExceptions;

    public double MaxSpeed;
    public float Score;
    public float MinScore;
    /**
     * MinScore defaults to 0, so a bare constructor gives the same 0..100 range as
     * aftermarket.models.DrivingSummary.getDefault.
     */
    public float MaxScore = 100;
    public double DrivingDistance;
    public int DrivingTime;

    public DateTime FilterBegin;
    public DateTime FilterEnd;
}
