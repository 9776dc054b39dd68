package com.veldevan.aftermarket.models;

public class DrivingFeedback {
    public String Title;
    public String Description;
    public String Key;
    public String References;
}
