package com.veldevan.aftermarket.models;

public class Notification extends com.veldevan.portalapiclient.models.Notification {}
