package com.veldevan.aftermarket.app.poi.db.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A place: a circle of radius metres around latitude/longitude. */
@Entity
public class PNLocation {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String name;
    public double latitude;
    public double longitude;
    public double radius;
    public String address;
}
