/*
 * Subclass of the portalapiclient QuoteDetails model that adds no members.
 */
package com.veldevan.aftermarket.models;

public class QuoteDetails extends com.veldevan.portalapiclient.models.QuoteDetails {}
