/*
 * Subclass of the portalapiclient WorkshopQuote model that adds no members.
 */
package com.veldevan.aftermarket.models;

public class WorkshopQuote extends com.veldevan.portalapiclient.models.WorkshopQuote {}
