/*
 * Holds per-category and overall ratings of a service, with feedback text and a date, as public
 * fields.
 */
package com.veldevan.aftermarket.models;

import java.io.Serializable;

/**
 * Represents a rating of a service.
 *
 */
public class ServiceRating implements Serializable {
    private static final long serialVersionUID = 1L;

    public Byte RatingTimeliness;
    public Byte RatingPrice;
    public Byte RatingFriendliness;
    public Byte RatingService;
    public Float Rating;
    public String RatingFeedback;
    public String RatingDate;

    /**
     * Copies one value into all four category ratings; the overall Rating, the feedback and the
     * date are left unchanged.
     */
    public void setRating(Byte rating) {
        this.RatingTimeliness = rating;
        this.RatingPrice = rating;
        this.RatingFriendliness = rating;
        this.RatingService = rating;
    }
}
