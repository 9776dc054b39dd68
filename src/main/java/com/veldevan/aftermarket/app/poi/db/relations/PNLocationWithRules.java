package com.veldevan.aftermarket.app.poi.db.relations;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.veldevan.aftermarket.app.poi.db.entities.PNLocation;
import com.veldevan.aftermarket.app.poi.db.entities.PNRule;

import java.util.List;

/** A place with the rules that start there and the rules that lead to it. */
public class PNLocationWithRules {
    @Embedded
    public PNLocation location;
    @Relation(parentColumn = "id", entityColumn = "primaryLocationId")
    public List<PNRule> primaryRules;
    @Relation(parentColumn = "id", entityColumn = "secondaryLocationId")
    public List<PNRule> secondaryRules;
}
