/*
 * Holds one navigation menu entry: the class to open, an id, a title and an icon resource.
 */
package com.veldevan.aftermarket.models;

/**
 * Represents a navigation menu entry
 *
 */
public class NavigationObject {
    public Class<?> itemClass;
    public int icon;
    public String id;
    public String title;

    public NavigationObject(Class<?> itemClass, String id, String title, int icon) {
        this.itemClass = itemClass;
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    /**
     * The shorter constructors leave icon at 0, and the two-argument form also leaves id null, so
     * callers must treat those values as absent.
     */
    public NavigationObject(Class<?> itemClass, String id, String title) {
        this.itemClass = itemClass;
        this.id = id;
        this.title = title;
    }

    public NavigationObject(Class<?> itemClass, String title) {
        this.itemClass = itemClass;
        this.title = title;
    }

}
