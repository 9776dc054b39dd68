// Stand-in for Big Nerd Ranch's expandable-recycler-view 3.x ChildViewHolder (com.bignerdranch.expandablerecyclerview),
// whose served build extends the old support library's RecyclerView: the holder of a child row.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder<C> extends RecyclerView.ViewHolder {

    C child;

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

    /** The child this holder was last bound to. */
    public C getChild() {
        return child;
    }
}
