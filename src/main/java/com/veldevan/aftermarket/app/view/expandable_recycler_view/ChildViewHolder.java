package com.veldevan.aftermarket.app.view.expandable_recycler_view;

import android.view.View;

/**
 * The holder of a child row: the expandable-list stand-in's, for any child item.
 */
public class ChildViewHolder extends com.bignerdranch.expandablerecyclerview.ChildViewHolder<Object> {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

}
