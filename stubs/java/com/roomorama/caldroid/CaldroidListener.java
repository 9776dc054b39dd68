// Stand-in for Caldroid's CaldroidListener (com.roomorama:caldroid), whose served build needs the old support library:
// what a CaldroidFragment tells its host.
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

public abstract class CaldroidListener {
    /** A selectable day was tapped; date is that day at 00:00 local time. */
    public abstract void onSelectDate(Date date, View view);

    /** month counts from 1 (January). */
    public void onChangeMonth(int month, int year) {
    }

    public void onLongClickDate(Date date, View view) {
    }

    public void onCaldroidViewCreated() {
    }
}
