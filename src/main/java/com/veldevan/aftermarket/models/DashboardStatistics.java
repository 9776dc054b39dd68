package com.veldevan.aftermarket.models;

public class DashboardStatistics extends com.veldevan.portalapiclient.models.DashboardStatistics {}
