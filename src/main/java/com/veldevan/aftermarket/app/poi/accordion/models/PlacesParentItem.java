package com.veldevan.aftermarket.app.poi.accordion.models;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

/** A vehicle's section of the places accordion: its places, each followed by its rules; tag is the vehicle id. */
public class PlacesParentItem implements Parent<ChildItem> {
    private final String name;
    private List<ChildItem> childItems;
    private final int tag;

    public PlacesParentItem(String name, List<ChildItem> childItems, int tag) {
        this.name = name;
        this.childItems = childItems;
        this.tag = tag;
    }

    public String getName() { return name; }

    public int getTag() { return tag; }

    public List<ChildItem> getChildItems() { return childItems; }

    public void setChildItems(List<ChildItem> childItems) { this.childItems = childItems; }

    @Override
    public List<ChildItem> getChildList() { return childItems; }
}
