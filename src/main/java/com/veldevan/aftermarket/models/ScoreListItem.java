package com.veldevan.aftermarket.models;

import org.joda.time.DateTime;

/**
 * A score for one interval starting at StartDate; dt is the label the charts print.
 */
public class ScoreListItem {
    public float Score;
    public DateTime StartDate;
    public String dt;

    /** The interval of a score list; the name is sent. */
    public enum Interval {
        Daily,
        Weekly,
        Monthly
    }
}
