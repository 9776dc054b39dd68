package com.veldevan.aftermarket.app.poi.db.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class PNRule {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long ruleId;
    public int vehicleId;
    public boolean enabled;
    public long primaryLocationId; // The location that triggers the parking navigator
    public long secondaryLocationId; // The location to park at
    /**
     * Boxed, so unlike the other numeric fields it can be null.
     */
    public Integer cooldown; // The cooldown in the rule settings
    public boolean isRepeating; // True if this rule is repeating
    // Amount of seconds it takes to travel from the primary location to the secondary location
    public long timeToReachSecondaryLocation;

}
