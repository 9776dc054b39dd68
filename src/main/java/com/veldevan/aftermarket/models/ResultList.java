/*
 * Generic subclass of the portalapiclient ResultList that adds no members.
 */
package com.veldevan.aftermarket.models;

public class ResultList<T> extends com.veldevan.portalapiclient.models.ResultList<T> {}
