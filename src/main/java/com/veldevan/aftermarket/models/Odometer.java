/*
 * Subclass of the portalapiclient Odometer model that adds no members.
 */
package com.veldevan.aftermarket.models;

public class Odometer extends com.veldevan.portalapiclient.models.Odometer {}
