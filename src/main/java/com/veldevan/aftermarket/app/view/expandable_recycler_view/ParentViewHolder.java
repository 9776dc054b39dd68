package com.veldevan.aftermarket.app.view.expandable_recycler_view;

import android.view.View;

/**
 * The holder of a parent row; a tap on the row expands or collapses it, and setExpanded is called
 * with the new state.
 */
public class ParentViewHolder extends com.bignerdranch.expandablerecyclerview.ParentViewHolder<ParentListItem, Object> {

    public ParentViewHolder(View itemView) {
        super(itemView);
    }
}
