/*
 * Holds one section of the new-rule wizard's accordion: its title, its kind, its child rows and
 * two display flags. grayedOut starts off and clicksEnabled starts on. The child list can be
 * swapped through setChildItems, and getChildList hands the current list to the expandable list
 * library.
 */
package com.veldevan.aftermarket.app.poi.accordion.models;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

/** A section of the new-rule wizard (quick definition, vehicle, location, rules); type is its RulesAdapter.PARENT_* kind. */
public class RulesDefParentItem implements Parent<ChildItem> {
    private final String name;
    private final int type;
    private List<ChildItem> childItems;
    private boolean grayedOut;
    private boolean clicksEnabled = true;

    public RulesDefParentItem(String name, int type, List<ChildItem> childItems) {
        this.name = name;
        this.type = type;
        this.childItems = childItems;
    }

    public String getName() { return name; }

    public int getType() { return type; }

    public List<ChildItem> getChildItems() { return childItems; }

    public void setChildItems(List<ChildItem> childItems) { this.childItems = childItems; }

    public boolean getGrayedOut() { return grayedOut; }

    public void setGrayedOut(boolean grayedOut) { this.grayedOut = grayedOut; }

    public boolean getClicksEnabled() { return clicksEnabled; }

    public void setClicksEnabled(boolean clicksEnabled) { this.clicksEnabled = clicksEnabled; }

    /**
     * Returns null instead of throwing when the list is null or the position is out of range. For
     * example, position 3 in a three-row list gives null.
     */
    public ChildItem getChildAtPosition(int position) {
        return childItems != null && position >= 0 && position < childItems.size() ? childItems.get(position) : null;
    }

    @Override
    public List<ChildItem> getChildList() { return childItems; }
}
