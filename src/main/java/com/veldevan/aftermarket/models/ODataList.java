/*
 * Generic subclass of the portalapiclient ODataResponse that adds no members.
 */
package com.veldevan.aftermarket.models;

public class ODataList<T> extends com.veldevan.portalapiclient.models.ODataResponse<T> {}
