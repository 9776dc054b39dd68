/*
 * Subclass of the portalapiclient DrivingFeedback model that adds no members.
 */
package com.veldevan.aftermarket.models;

public class DrivingFeedback extends com.veldevan.portalapiclient.models.DrivingFeedback {}
